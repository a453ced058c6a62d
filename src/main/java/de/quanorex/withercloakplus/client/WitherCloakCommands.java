/*
 * Registers the client command tree withercloakplus, with the subcommands toggle, count, speed,
 * distance, reload and status. Each setter changes the shared config object returned by
 * WitherCloakConfig.get(), saves it straight away and replies with a prefixed message. The numeric
 * limits are enforced by the Brigadier argument types, so out-of-range input is rejected before
 * any executes block runs. Since the renderer reads the config on every frame, a change shows up
 * on the next frame.
 */
package de.quanorex.withercloakplus.client;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

public class WitherCloakCommands {

    /**
     * The § codes are Minecraft formatting codes that colour the tag grey and gold and then reset
     * the style.
     */
    private static String prefix = "§7[§6WitherCloakPlus§7]§r";

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("withercloakplus")
                    .then(ClientCommandManager.literal("toggle")
                            .executes(ctx -> {
                                // Flips the flag and saves it, so the setting persists; the reply
                                // reads the flag again to report the new state.
                                WitherCloakConfig.get().enabled = !WitherCloakConfig.get().enabled;
                                WitherCloakConfig.save();
                                ctx.getSource().sendFeedback(class_2561.method_43470(prefix + " Custom cloak visuals " +
                                        (WitherCloakConfig.get().enabled ? "§aenabled" : "§cdisabled")));
                                // Brigadier treats the returned 1 as a single successful run.
                                return 1;
                            })
                    )
                    .then(ClientCommandManager.literal("count")
                            .then(ClientCommandManager.argument("value", IntegerArgumentType.integer(1, 10))
                                    .executes(ctx -> {
                                        int value = IntegerArgumentType.getInteger(ctx, "value");
                                        WitherCloakConfig.get().count = value;
                                        WitherCloakConfig.save();
                                        ctx.getSource().sendFeedback(class_2561.method_43470(prefix + " Shield count set to §e" + value));
                                        return 1;
                                    })
                            )
                    )
                    .then(ClientCommandManager.literal("speed")
                            .then(ClientCommandManager.argument("value", DoubleArgumentType.doubleArg(0.1, 10))
                                    .executes(ctx -> {
                                        double value = DoubleArgumentType.getDouble(ctx, "value");
                                        WitherCloakConfig.get().speed = value;
                                        WitherCloakConfig.save();
                                        ctx.getSource().sendFeedback(class_2561.method_43470(prefix + " Speed set to §e" + value));
                                        return 1;
                                    })
                            )
                    )
                    .then(ClientCommandManager.literal("distance")
                            .then(ClientCommandManager.argument("value", DoubleArgumentType.doubleArg(0.5, 5))
                                    .executes(ctx -> {
                                        double value = DoubleArgumentType.getDouble(ctx, "value");
                                        WitherCloakConfig.get().distance = value;
                                        WitherCloakConfig.save();
                                        ctx.getSource().sendFeedback(class_2561.method_43470(prefix + " Distance set to §e" + value));
                                        return 1;
                                    })
                            )
                    )
                    .then(ClientCommandManager.literal("reload")
                            .executes(ctx -> {
                                // Re-reads the config through load without saving first, picking
                                // up edits made to the file outside the game.
                                WitherCloakConfig.load();
                                ctx.getSource().sendFeedback(class_2561.method_43470(prefix + " §aConfig reloaded from disk."));
                                return 1;
                            })
                    )
                    .then(ClientCommandManager.literal("status")
                            .executes(ctx -> {
                                WitherCloakConfig cfg = WitherCloakConfig.get();
                                // Uses \n and § codes to show each field on its own coloured line
                                // in one chat message.
                                ctx.getSource().sendFeedback(class_2561.method_43470(prefix + " Current config:\n" +
                                        "§7Enabled: §f" + cfg.enabled + "\n" +
                                        "§7Count: §f" + cfg.count + "\n" +
                                        "§7Speed: §f" + cfg.speed + "\n" +
                                        "§7Distance: §f" + cfg.distance));
                                return 1;
                            })
                    )
            );
        });
    }
}
