// Stand-in for Fabric API's world render events.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<BeforeTranslucent> BEFORE_TRANSLUCENT = new Event<>(listeners -> context -> listeners.forEach(l -> l.render(context)));

    public interface BeforeTranslucent {
        /**
         * Fabric API names this method beforeTranslucent.
         */
        void render(WorldRenderContext context);
    }
}
