// Stand-in for Minecraft's Control.
package net.minecraft.world.entity.ai.control;

public interface Control {
    default float rotateTowards(float from, float to, float maxDelta) {
        float delta = wrapDegrees(to - from);
        float step = Math.max(-maxDelta, Math.min(maxDelta, delta));
        return from + step;
    }

    static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        }
        if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }
}
