// Stand-in for Minecraft's WalkAnimationState.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void update(float targetSpeed, float factor, float positionScale) {
        this.speed += (targetSpeed - this.speed) * factor;
        this.position += this.speed * positionScale;
    }

    public float speed() {
        return this.speed;
    }

    /**
     * Ignores partialTicks, as position does, while Minecraft interpolates between ticks.
     */
    public float speed(float partialTicks) {
        return this.speed;
    }

    public float position(float partialTicks) {
        return this.position;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
