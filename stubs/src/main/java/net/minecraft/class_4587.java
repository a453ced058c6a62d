// Stand-in for the game's matrix stack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<Entry> stack = new ArrayDeque<>(List.of(new Entry(new Matrix4f())));

    /**
     * Copies only the pose; the game's entries also carry a normal matrix.
     */
    public void method_22903() { stack.push(new Entry(new Matrix4f(stack.peek().method_23761()))); }
    public void method_22904(double x, double y, double z) { stack.peek().method_23761().translate((float) x, (float) y, (float) z); }
    public void method_22909() { stack.pop(); }
    public Entry method_23760() { return stack.peek(); }

    /** An entry and its pose matrix. */
    public record Entry(Matrix4f method_23761) { }
}
