// Stand-in for Minecraft's MoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected static final float MAX_TURN = 90.0F;
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.operation = Operation.MOVE_TO;
    }

    public void tick() {
        if (this.operation != Operation.MOVE_TO) {
            this.mob.setZza(0.0F);
            return;
        }
        this.operation = Operation.WAIT;
        double dx = this.wantedX - this.mob.getX();
        double dy = this.wantedY - this.mob.getY();
        double dz = this.wantedZ - this.mob.getZ();
        double horizontal = dx * dx + dz * dz;
        if (horizontal + dy * dy < 2.5E-7) {
            this.mob.setZza(0.0F);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        this.mob.setYRot(this.rotateTowards(this.mob.getYRot(), yaw, MAX_TURN));
        float speed = (float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        this.mob.setSpeed(speed);
        this.mob.setZza(speed);
        // Jumps when blocked sideways while on the ground, unlike Minecraft, which jumps when the
        // target is more than a step above and horizontally close, then switches to JUMPING.
        if (this.mob.horizontalCollision && this.mob.onGround() && dy > -this.mob.getAttributeValue(Attributes.STEP_HEIGHT)) {
            this.mob.getJumpControl().jump();
        }
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        JUMPING
    }
}
