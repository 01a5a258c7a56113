// Stand-in for Minecraft's LeapAtTargetGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private LivingEntity target;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
        this.setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        this.target = this.mob.getTarget();
        // A mob carrying passengers can still leap here, unlike Minecraft, whose canUse rejects it
        // first.
        if (this.target == null || !this.mob.onGround()) {
            return false;
        }
        double distance = this.mob.distanceToSqr(this.target);
        if (distance < 4.0 || distance > 16.0) {
            return false;
        }
        return this.mob.getRandom().nextInt(reducedTickDelay(5)) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.onGround();
    }

    @Override
    public void start() {
        Vec3 motion = this.mob.getDeltaMovement();
        Vec3 leap = new Vec3(this.target.getX() - this.mob.getX(), 0.0, this.target.getZ() - this.mob.getZ());
        if (leap.x * leap.x + leap.z * leap.z > 1.0E-7) {
            leap = leap.normalize().scale(0.4).add(motion.scale(0.2));
        }
        this.mob.setDeltaMovement(leap.x, this.yd, leap.z);
    }
}
