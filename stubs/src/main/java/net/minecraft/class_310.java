// Stand-in for the game client: the local player and the game renderer's camera.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public Player field_1724;
    public final GameRenderer field_1773 = new GameRenderer();

    public static class_310 method_1551() { return INSTANCE; }

    /** The player's x, y and z. */
    public record Player(double method_23317, double method_23318, double method_23321) { }

    public static class GameRenderer {
        public Camera camera;
        public Camera method_19418() { return camera; }
    }

    /** The camera's position. */
    public record Camera(class_243 method_19326) { }
}
