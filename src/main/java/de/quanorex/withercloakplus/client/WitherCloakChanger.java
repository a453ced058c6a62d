/*
 * Tracks from chat messages whether the cloak ability is on. While it is on, and the config is
 * enabled, it draws a ring of textured quads that circle the player each frame. The chat and
 * disconnect listeners write isCloakActive and lastDeactivate. The charged-creeper mixin reads
 * both and stamps lastCreeperRender, and onRender reads all three. The active state lasts only
 * while that stamp keeps coming, because onRender switches the cloak off once 2 seconds pass
 * without one. register hooks all three events and is called once from the client initializer.
 */
package de.quanorex.withercloakplus.client;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix4f;

public class WitherCloakChanger {

    /**
     * Public and static so the mixin can read it; it is set by chat and cleared by chat,
     * disconnect or the render timeout.
     */
    public static boolean isCloakActive = false;
    /**
     * Millisecond time of the mixin's last stamp; it is 0 until the first stamp and is set back to
     * 0 after each timeout.
     */
    public static long lastCreeperRender = 0;
    /**
     * Set at class load, so the mixin's 300 ms window after a switch-off also covers the first 300
     * ms after load.
     */
    public static long lastDeactivate = System.currentTimeMillis();

    private static final class_2960 WITHER_CLOAK_SHIELD = class_2960.method_60655("withercloakplus", "textures/wither_cloak_shield.png");

    private static boolean isOnSkyblock() {
        // Skyblock detection is not implemented; always assumes Skyblock
        return true;
    }

    public static void register() {
        registerChatListener();
        registerDisconnectListener();
        WorldRenderEvents.BEFORE_TRANSLUCENT.register(WitherCloakChanger::onRender);
    }

    private static void registerChatListener() {
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!isOnSkyblock()) return;

            String text = message.getString();
            // While inactive, any message with this prefix turns the cloak on. While active, only
            // the exact activation text keeps it on, and any other text with this prefix turns it
            // off.
            if (text.startsWith("Creeper Veil ")) {
                if (isCloakActive && !text.equals("Creeper Veil Activated!")) {
                    isCloakActive = false;
                    // This stamp opens the mixin's 300 ms window, during which the creeper layer
                    // stays suppressed after the cloak ends.
                    lastDeactivate = System.currentTimeMillis();
                } else {
                    isCloakActive = true;
                }
            } else if (text.startsWith("Not enough mana! Creeper Veil De-activated!")) {
                isCloakActive = false;
                lastDeactivate = System.currentTimeMillis();
            }
        });
    }

    private static void registerDisconnectListener() {
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Only the flag is cleared; both timestamps keep their values.
            isCloakActive = false;
        });
    }

    private static void onRender(WorldRenderContext context) {
        // Deactivate if Creeper Charge not handled
        if (isCloakActive && System.currentTimeMillis() - lastCreeperRender >= 2000) {
            isCloakActive = false;
            lastDeactivate = System.currentTimeMillis();
            lastCreeperRender = 0;
            return;
        }

        // The config is fetched on every frame, so changes made by commands show on the next
        // frame.
        WitherCloakConfig cfg = WitherCloakConfig.get();
        if (!isOnSkyblock() || !isCloakActive || !cfg.enabled) return;

        class_310 mc = class_310.method_1551();
        // There is no player outside a world, and the shield positions are built from the player's
        // position.
        if (mc.field_1724 == null) return;

        class_4597 consumers = context.consumers();
        class_4587 matrices = context.matrices();
        if (consumers == null || matrices == null) return;

        // Always use texture only
        class_4588 consumer = consumers.method_73477(class_1921.method_42600(WITHER_CLOAK_SHIELD));

        double shieldWidth = 0.8;
        double shieldHeight = 2.0;
        // The angle is rounded to steps of 1/accuracy degree, which is 0.25° here.
        double accuracy = 4.0;

        int count = cfg.count;
        double speed = cfg.speed;
        double distance = cfg.distance;

        class_243 cam = mc.field_1773.method_19418().method_19326();

        // Pushed here and popped after the loop, with no return in between, so the stack stays
        // balanced.
        matrices.method_22903();
        // Shifting by the negated camera position lets the corners below be given in world
        // coordinates.
        matrices.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        Matrix4f pose = matrices.method_23760().method_23761();

        double playerX = mc.field_1724.method_23317(), playerY = mc.field_1724.method_23318(), playerZ = mc.field_1724.method_23321();

        for (int i = 0; i < count; i++) {
            // At speed 1, each 30 ms adds -0.5·4 = -2 units, which is -0.5°, so one turn takes
            // 720·30 ms = 21.6 s. Java's % keeps the sign, so the result lies in (-360, 0].
            double angle = (int) (System.currentTimeMillis() / 30.0 * speed * -0.5 * accuracy % (360 * accuracy)) / accuracy;
            // The shields are spaced evenly: with count 3 they sit at offsets of 0°, 120° and
            // 240°.
            angle += 360.0 / count * i;
            angle %= 360;

            // Before rotation, each shield is centred on the player in x, stands at foot height
            // and lies distance blocks out along +z.
            double x = playerX - shieldWidth / 2.0;
            double y = playerY;
            double z = playerZ + distance;

            // All four corners are turned about the player's vertical axis by the same angle, so
            // the quad stays flat and upright.
            class_243 topLeft = rotateAboutOrigin(playerX, playerZ, angle, new class_243(x, y + shieldHeight, z));
            class_243 topRight = rotateAboutOrigin(playerX, playerZ, angle, new class_243(x + shieldWidth, y + shieldHeight, z));
            class_243 bottomRight = rotateAboutOrigin(playerX, playerZ, angle, new class_243(x + shieldWidth, y, z));
            class_243 bottomLeft = rotateAboutOrigin(playerX, playerZ, angle, new class_243(x, y, z));

            // Full brightness
            int light = 15728880;
            int overlay = class_4608.field_21444;

            // The corners go top-left, top-right, bottom-right, bottom-left, paired with (0,0),
            // (1,0), (1,1), (0,1) in method_22913, so the whole image spans the quad.
            consumer.method_22918(pose, (float) topLeft.field_1352, (float) topLeft.field_1351, (float) topLeft.field_1350)
                    .method_1336(255, 255, 255, 255)
                    .method_22913(0, 0)
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_22914(0, 1, 0);

            consumer.method_22918(pose, (float) topRight.field_1352, (float) topRight.field_1351, (float) topRight.field_1350)
                    .method_1336(255, 255, 255, 255)
                    .method_22913(1, 0)
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_22914(0, 1, 0);

            consumer.method_22918(pose, (float) bottomRight.field_1352, (float) bottomRight.field_1351, (float) bottomRight.field_1350)
                    .method_1336(255, 255, 255, 255)
                    .method_22913(1, 1)
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_22914(0, 1, 0);

            consumer.method_22918(pose, (float) bottomLeft.field_1352, (float) bottomLeft.field_1351, (float) bottomLeft.field_1350)
                    .method_1336(255, 255, 255, 255)
                    .method_22913(0, 1)
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_22914(0, 1, 0);
        }

        matrices.method_22909();
    }

    /**
     * Rotates the point about a vertical line through (originX, originZ), leaving y unchanged. For
     * example, at 90° an offset of dz=1 becomes dx=1, dz=0.
     */
    private static class_243 rotateAboutOrigin(double originX, double originZ, double angle, class_243 point) {
        double a = angle * Math.PI / 180.0;
        double cos = Math.cos(a);
        double sin = Math.sin(a);
        double dx = point.field_1352 - originX;
        double dz = point.field_1350 - originZ;
        return new class_243(originX + (cos * dx + sin * dz), point.field_1351, originZ + (-sin * dx + cos * dz));
    }
}
