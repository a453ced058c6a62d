package de.quanorex.withercloakplus.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The stored settings, kept as withercloakplus.json in the game's config folder. The commands
 * change the shared instance in place and save it.
 */
public class WitherCloakConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static WitherCloakConfig instance = new WitherCloakConfig();

    public boolean enabled = true;
    public int count = 4;
    public double speed = 1.0;
    public double distance = 1.0;

    public static WitherCloakConfig get() {
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("withercloakplus.json");
    }

    /**
     * Reads the stored file into a new shared instance; when there is none, the defaults are kept
     * and written.
     */
    public static void load() {
        // A missing file replaces the shared instance with defaults, dropping any unsaved change,
        // and writes them out so the file exists afterwards.
        if (!Files.exists(file())) {
            instance = new WitherCloakConfig();
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file())) {
            // Gson builds the object through the no-argument constructor, so a key absent from the
            // file keeps its default.
            instance = GSON.fromJson(reader, WitherCloakConfig.class);
        } catch (IOException e) {
            // On a read error the previous instance stays in place.
            throw new UncheckedIOException(e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(instance));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
