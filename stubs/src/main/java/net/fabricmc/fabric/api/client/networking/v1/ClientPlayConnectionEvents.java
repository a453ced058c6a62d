// Stand-in for Fabric API's connection events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> listeners.forEach(l -> l.disconnect(handler, client)));

    public interface Disconnect {
        /**
         * Fabric API calls this onPlayDisconnect, with a typed handler.
         */
        void disconnect(Object handler, class_310 client);
    }
}
