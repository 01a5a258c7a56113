// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import java.util.*;
import java.util.function.Consumer;

public final class ModelPart {
    public record Cube(float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ) {}

    public final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final float initialX, initialY, initialZ;
    public float x, y, z, xRot, yRot, zRot;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, float x, float y, float z) {
        this.cubes = List.copyOf(cubes);
        this.children = new LinkedHashMap<>(children);
        this.initialX = x;
        this.initialY = y;
        this.initialZ = z;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /**
     * Rotation always returns to zero here; the real part restores its stored initial rotation and
     * scale too.
     */
    public void resetPose() {
        x = initialX;
        y = initialY;
        z = initialZ;
        xRot = yRot = zRot = 0.0F;
    }

    public void visit(Consumer<ModelPart> visitor) {
        visitor.accept(this);
        children.values().forEach(c -> c.visit(visitor));
    }
}
