// Stand-in for Fabric API's chat events.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) -> listeners.forEach(l -> l.receive(message, overlay)));

    public interface Game {
        /**
         * Fabric API names this method onReceiveGameMessage.
         */
        void receive(class_2561 message, boolean overlay);
    }
}
