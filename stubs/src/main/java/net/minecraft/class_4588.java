// Stand-in for the game's vertex consumer: it keeps each vertex's position after the pose matrix, and its uv.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    /** x, y, z, u, v of each vertex. */
    public final List<float[]> vertices = new ArrayList<>();

    public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {p.x, p.y, p.z, 0, 0});
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        vertices.get(vertices.size() - 1)[3] = u;
        vertices.get(vertices.size() - 1)[4] = v;
        return this;
    }

    /**
     * Colour, overlay, light and normal are dropped here.
     */
    public class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
    public class_4588 method_22922(int overlay) { return this; }
    public class_4588 method_60803(int light) { return this; }
    public class_4588 method_22914(float x, float y, float z) { return this; }
}
