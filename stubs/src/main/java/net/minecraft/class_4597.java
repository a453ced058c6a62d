// Stand-in for the game's vertex consumer provider.
package net.minecraft;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);
}
