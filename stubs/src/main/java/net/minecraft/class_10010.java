// Stand-in for the game's creeper render state.
package net.minecraft;

public class class_10010 {
    public boolean charged;
}
