// Stand-in for the loader's main entry point type.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
