/*
 * Mod entry point for the common side; its initializer does nothing.
 */
package de.quanorex.withercloakplus;

import net.fabricmc.api.ModInitializer;

public class Withercloakplus implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
