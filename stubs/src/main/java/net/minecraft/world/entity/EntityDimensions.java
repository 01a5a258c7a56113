// Stand-in for Minecraft's EntityDimensions.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/**
 * Minecraft's record also carries attachment points, which its scale methods scale too; this stub
 * has none.
 */
public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85F, false);
    }

    public EntityDimensions scale(float factor) {
        return this.scale(factor, factor);
    }

    public EntityDimensions scale(float widthFactor, float heightFactor) {
        return this.fixed || widthFactor == 1.0F && heightFactor == 1.0F ? this
                : new EntityDimensions(this.width * widthFactor, this.height * heightFactor, this.eyeHeight * heightFactor, false);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(this.width, this.height, eyeHeight, this.fixed);
    }

    public AABB makeBoundingBox(double x, double y, double z) {
        double half = this.width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + this.height, z + half);
    }
}
