/*
 * Client entry point that loads the config, then registers the chat, render and command hooks.
 */
package de.quanorex.withercloakplus.client;

import net.fabricmc.api.ClientModInitializer;

public class WithercloakplusClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The config is loaded before registering the hooks that read it.
        WitherCloakConfig.load();
        WitherCloakChanger.register();
        WitherCloakCommands.register();
    }
}
