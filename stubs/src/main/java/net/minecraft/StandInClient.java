// Stand-in for the game client and its loader: it starts the mod, then turns each line of standard
// input into a game event: a client command, a chat message, a charged creeper, a frame, a disconnect.
package net.minecraft;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.quanorex.withercloakplus.mixin.MixinCreeperChargeFeatureRenderer;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.*;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class StandInClient {
    public static void main(String[] args) throws Exception {
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                StandInClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        // Unlike Fabric Loader, which skips absent entrypoint lists and accepts object entries,
        // this needs both main and client arrays of plain class names.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
        for (JsonElement client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client)).onInitializeClient();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Registry access is null here, where the game passes a real one.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);

        class_310 client = class_310.method_1551();
        client.field_1724 = new class_310.Player(100, 64, 100);
        client.field_1773.camera = new class_310.Camera(new class_243(100, 65.62, 100));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("/")) {
                try {
                    // Feedback goes to standard output with each § and the character after it
                    // removed, where the game would show them as colours.
                    dispatcher.execute(line.substring(1), text -> System.out.println(text.getString().replaceAll("§.", "")));
                } catch (CommandSyntaxException e) {
                    System.out.println("error: " + e.getMessage());
                }
            } else if (line.startsWith("chat ")) {
                ClientReceiveMessageEvents.GAME.invoker().receive(class_2561.method_43470(line.substring(5)), false);
            } else if (line.equals("creeper")) {
                class_10010 state = new class_10010();
                state.charged = true;
                CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("method_62590", true);
                new MixinCreeperChargeFeatureRenderer() { }.cancelChargedCreeperLayer(state, cir);
                boolean drawn = cir.isCancelled() ? cir.getReturnValue() : new class_974().method_62590(state);
                System.out.println("charged-creeper layer " + (drawn ? "drawn" : "not drawn"));
            } else if (line.equals("frame")) {
                class_4588 consumer = new class_4588();
                WorldRenderEvents.BEFORE_TRANSLUCENT.invoker().render(new WorldRenderContext(layer -> {
                    System.out.println("layer " + layer.texture());
                    return consumer;
                }, new class_4587()));
                for (float[] v : consumer.vertices) {
                    System.out.printf("vertex %.3f %.3f %.3f uv %.0f %.0f%n", v[0], v[1], v[2], v[3], v[4]);
                }
                System.out.println(consumer.vertices.size() + " vertices");
            } else if (line.equals("disconnect")) {
                ClientPlayConnectionEvents.DISCONNECT.invoker().disconnect(null, client);
            }
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
