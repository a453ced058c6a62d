// Stand-in for the game's render layer; its texture is looked up on the classpath, as the game would.
package net.minecraft;

public record class_1921(class_2960 texture) {
    public static class_1921 method_42600(class_2960 texture) {
        if (class_1921.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        return new class_1921(texture);
    }
}
