/*
 * Drives the client mod through the stub events: start writes a stored config, initializes the
 * client, registers its commands on one shared dispatcher and sets the camera 1.62 above the
 * player's feet. Before each test, reset clears the static cloak state from WitherCloakChanger and
 * reloads with no file, so each test starts from freshly written defaults. Helpers send commands,
 * chat lines, a creeper layer render and a world frame.
 */
package de.quanorex.withercloakplus.client;

import static de.quanorex.withercloakplus.client.WitherCloakChanger.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.quanorex.withercloakplus.mixin.MixinCreeperChargeFeatureRenderer;

import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.*;
import net.minecraft.*;

import java.nio.file.*;
import java.util.*;

import org.junit.jupiter.api.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class WitherCloakTest {
    static final Path FILE = Path.of("config/withercloakplus.json");
    static final String PREFIX = "§7[§6WitherCloakPlus§7]§r ";
    static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    static String statusAtStart;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Written before initialization and read back through status before reset first deletes
        // the file, so the first test must see these stored values.
        Files.writeString(FILE, "{\"enabled\": false, \"count\": 6, \"speed\": 2.5, \"distance\": 3.0}");
        new WithercloakplusClient().onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        class_310.method_1551().field_1724 = new class_310.Player(10, 64, -5);
        class_310.method_1551().field_1773.camera = new class_310.Camera(new class_243(10, 65.62, -5));
        statusAtStart = run("status");
    }

    @BeforeEach
    void reset() throws Exception {
        isCloakActive = false;
        lastCreeperRender = lastDeactivate = 0;
        // With the file gone, load builds a default instance and writes it, giving enabled true,
        // count 4, speed 1.0 and distance 1.0.
        Files.deleteIfExists(FILE);
        WitherCloakConfig.load();
    }

    static String run(String command) throws CommandSyntaxException {
        List<String> feedback = new ArrayList<>();
        // The source lambda acts as sendFeedback and collects each message; messages are joined
        // with newlines and syntax errors reach the caller.
        dispatcher.execute("withercloakplus " + command, text -> feedback.add(text.getString()));
        return String.join("\n", feedback);
    }

    static void chat(String text) {
        ClientReceiveMessageEvents.GAME.invoker().receive(class_2561.method_43470(text), false);
    }

    static CallbackInfoReturnable<Boolean> creeper() {
        // The second argument marks the info cancellable, which the handler needs in order to
        // cancel and set a return value.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("method_62590", true);
        // An empty anonymous subclass gives an instance of the mixin class; the state passed here
        // keeps its charged flag false.
        new MixinCreeperChargeFeatureRenderer() { }.cancelChargedCreeperLayer(new class_10010(), cir);
        return cir;
    }

    static List<float[]> frame() {
        class_4588 consumer = new class_4588();
        // Every layer maps to the same consumer, so all quads of the frame land in one vertex
        // list.
        WorldRenderEvents.BEFORE_TRANSLUCENT.invoker().render(new WorldRenderContext(layer -> consumer, new class_4587()));
        return consumer.vertices;
    }

    @Test
    void storedConfigIsInForceAfterStart() {
        assertTrue(statusAtStart.endsWith("§ffalse\n§7Count: §f6\n§7Speed: §f2.5\n§7Distance: §f3.0"));
    }

    @Test
    void chatTurnsCloakOnAndOff() {
        chat("Creeper Veil Activated!");
        chat("Creeper Veil Activated!");
        assertTrue(isCloakActive);
        chat("Creeper Veil De-activated!");
        assertFalse(isCloakActive);
        assertTrue(lastDeactivate > 0);
        // A deactivation while already off, then an unrelated line, must leave the cloak on; the
        // mana-failure form below must not.
        chat("Creeper Veil De-activated!");
        chat("Hello");
        assertTrue(isCloakActive);
        chat("Not enough mana! Creeper Veil De-activated!");
        chat("Hello");
        assertFalse(isCloakActive);
    }

    @Test
    void chargedCreeperLayerIsHiddenWhileCloakIsOn() throws Exception {
        chat("Creeper Veil Activated!");
        CallbackInfoReturnable<Boolean> cir = creeper();
        assertTrue(cir.isCancelled() && !cir.getReturnValue() && lastCreeperRender > 0);
        chat("Creeper Veil De-activated!");
        // Moving the deactivation time back by 300 must end the hiding that follows a
        // de-activation.
        lastDeactivate -= 300;
        assertFalse(creeper().isCancelled());
        String mixins = new String(getClass().getResourceAsStream("/withercloakplus.mixins.json").readAllBytes());
        assertTrue(mixins.contains("\"de.quanorex.withercloakplus.mixin\"") && mixins.contains("[\"MixinCreeperChargeFeatureRenderer\"]"));
    }

    @Test
    void shieldsCircleThePlayerWhileCloakIsOn() {
        WitherCloakConfig.get().count = 3;
        WitherCloakConfig.get().distance = 2;
        chat("Creeper Veil Activated!");
        // Stamps lastCreeperRender; further down, a stamp over 2 seconds old stops all drawing.
        creeper();
        List<float[]> vertices = frame();
        assertEquals(12, vertices.size());
        float[][] uv = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (int i = 0; i < 12; i++) {
            float[] v = vertices.get(i);
            // Relative to the camera at the player's eyes, 1.62 above the feet.
            assertEquals(Math.sqrt(0.4 * 0.4 + 2 * 2), Math.hypot(v[0], v[2]), 1e-4);
            // Three shields of one quad give 12 vertices. Top corners are 2 above the feet (2 −
            // 1.62 = 0.38) and bottom corners are at the feet. Each corner is 0.4 sideways of a
            // point 2 out, so √(0.16 + 4) ≈ 2.04.
            assertEquals(i % 4 < 2 ? 0.38 : -1.62, v[1], 1e-4);
            assertArrayEquals(uv[i % 4], Arrays.copyOfRange(v, 3, 5));
        }
        WitherCloakConfig.get().enabled = false;
        assertEquals(0, frame().size());
        WitherCloakConfig.get().enabled = true;
        // A creeper render older than 2001 ms makes the frame draw nothing and switch the cloak
        // off.
        lastCreeperRender = System.currentTimeMillis() - 2001;
        assertEquals(0, frame().size());
        assertFalse(isCloakActive);
    }

    @Test
    void disconnectClearsCloak() {
        chat("Creeper Veil Activated!");
        ClientPlayConnectionEvents.DISCONNECT.invoker().disconnect(null, class_310.method_1551());
        assertFalse(isCloakActive);
    }

    @Test
    void toggleFlipsAndStoresVisuals() throws Exception {
        // The default is enabled, so the first toggle disables and saves at once.
        assertEquals(PREFIX + "Custom cloak visuals §cdisabled", run("toggle"));
        assertTrue(Files.readString(FILE).contains("\"enabled\": false"));
        assertEquals(PREFIX + "Custom cloak visuals §aenabled", run("toggle"));
        assertTrue(Files.readString(FILE).contains("\"enabled\": true"));
    }

    @Test
    void settersStoreValuesInRangeAndRefuseOthers() throws Exception {
        assertEquals(PREFIX + "Shield count set to §e10", run("count 10"));
        assertEquals(PREFIX + "Speed set to §e0.1", run("speed 0.1"));
        assertEquals(PREFIX + "Distance set to §e5.0", run("distance 5"));
        // 0 and 11 are out of count's range, 10.5 and 0.4 out of speed's and distance's; "fast" is
        // no number; bare "count" lacks a value.
        for (String bad : List.of("count 0", "count 11", "count", "speed fast", "speed 10.5", "distance 0.4")) {
            assertThrows(CommandSyntaxException.class, () -> run(bad), bad);
        }
        WitherCloakConfig.load();
        assertEquals(List.of(10, 0.1, 5.0), List.of(WitherCloakConfig.get().count, WitherCloakConfig.get().speed, WitherCloakConfig.get().distance));
    }

    @Test
    void reloadDropsUnsavedChange() throws Exception {
        run("count 5");
        WitherCloakConfig.get().count = 9;
        assertEquals(PREFIX + "§aConfig reloaded from disk.", run("reload"));
        assertEquals(5, WitherCloakConfig.get().count);
    }

    @Test
    void statusShowsAllValues() throws Exception {
        run("speed 2");
        assertEquals(PREFIX + "Current config:\n§7Enabled: §ftrue\n§7Count: §f4\n§7Speed: §f2.0\n§7Distance: §f1.0", run("status"));
    }

    @Test
    void missingStoredFileGivesDefaultsAndWritesThem() throws Exception {
        Files.delete(FILE);
        // load on a missing file replaces the instance, so this unsaved 9 is lost.
        WitherCloakConfig.get().count = 9;
        WitherCloakConfig.load();
        assertEquals(4, WitherCloakConfig.get().count);
        assertTrue(Files.readString(FILE).contains("\"count\": 4"));
    }
}
