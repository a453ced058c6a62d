// Stand-in for the game's charged-creeper layer, the energy swirl drawn around a charged creeper.
package net.minecraft;

public class class_974 {
    /** Whether the layer is drawn for this creeper. */
    public boolean method_62590(class_10010 state) {
        return state.charged;
    }
}
