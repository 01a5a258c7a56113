/*
 * Runs the ranged attack of a SPITTER-archetype mimic each tick while it has a living target. Out
 * of range or out of sight, it drops any wind-up and paths toward the target; inside MIN_RANGE it
 * halts and drops the wind-up; otherwise it stands still, waits out the cooldown, then runs an
 * 8-tick wind-up flagged on the mimic and fires through performRangedAttack. The windup field is
 * -1 when idle and counts down while charging, and stop resets it along with the flag and
 * navigation.
 */
package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.stat.MimicArchetype;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Fires a ranged attack at the target after a short wind-up when it is within
 * firing range and in line of sight. Otherwise the goal approaches the target.
 */
public class SpitAttackGoal extends Goal {
    public static final double MIN_RANGE = 3.0;
    public static final double MAX_RANGE = 10.0;

    /** Ticks between the wind-up starting and the projectile leaving. */
    public static final int WINDUP_TICKS = 8;

    private static final int COOLDOWN_TICKS = 45;
    private static final double APPROACH_SPEED = 1.0;

    private final BlockMimicEntity mimic;
    private int cooldown;
    /**
     * -1 means no wind-up is running; any value of 0 or above means one is in progress.
     */
    private int windup = -1;

    public SpitAttackGoal(BlockMimicEntity mimic) {
        this.mimic = mimic;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.mimic.getTarget();
        return this.mimic.getArchetype() == MimicArchetype.SPITTER && target != null && target.isAlive();
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void start() {
        this.mimic.setAggressive(true);
    }

    @Override
    public void stop() {
        this.mimic.setAggressive(false);
        this.mimic.setWindingUp(false);
        this.mimic.getNavigation().stop();
        this.windup = -1;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = this.mimic.getTarget();
        if (target == null) {
            return;
        }
        this.mimic.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // Both range checks compare squared distances, so MAX_RANGE 10 becomes 100 and MIN_RANGE 3
        // becomes 9.
        double distanceSqr = this.mimic.distanceToSqr(target);
        boolean seen = this.mimic.hasLineOfSight(target);
        if (distanceSqr > MAX_RANGE * MAX_RANGE || !seen) {
            // Out of range or hidden behind cover: abandon the wind-up, then close the gap.
            this.abortWindup();
            this.mimic.getNavigation().moveTo(target, APPROACH_SPEED);
            return;
        }

        this.mimic.getNavigation().stop();
        if (distanceSqr < MIN_RANGE * MIN_RANGE) {
            this.abortWindup();
            return;
        }

        // The cooldown only drains on ticks spent in firing range, so time spent chasing or
        // standing too close does not count toward the next shot.
        if (this.cooldown > 0) {
            this.cooldown--;
            return;
        }

        // The tell happens on this tick with windup set to 8; later ticks decrement it through 7
        // down to 0 and the shot fires on the tick it reaches 0, eight ticks after the tell.
        if (this.windup < 0) {
            this.windup = WINDUP_TICKS;
            this.mimic.setWindingUp(true);
            this.mimic.playWindupTell();
            return;
        }
        if (--this.windup > 0) {
            return;
        }

        this.mimic.setWindingUp(false);
        this.windup = -1;
        this.cooldown = COOLDOWN_TICKS;
        this.mimic.performRangedAttack(target, 1.0F);
    }

    /**
     * The flag is cleared only when a wind-up was running, so repeated calls while approaching
     * change nothing.
     */
    private void abortWindup() {
        if (this.windup >= 0) {
            this.windup = -1;
            this.mimic.setWindingUp(false);
        }
    }
}
