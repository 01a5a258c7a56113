// Stand-in for Minecraft's TargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    private static final int EMPTY_REACH_CACHE = 0;
    private static final int CAN_REACH_CACHE = 1;
    private static final int CANT_REACH_CACHE = 2;
    protected final Mob mob;
    protected final boolean mustSee;
    private final boolean mustReach;
    private int reachCache;
    private int reachCacheTime;
    private int unseenTicks;
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget();
        if (target == null) {
            target = this.targetMob;
        }
        // Minecraft also ends targeting when the mob and the target are on the same team; this
        // stub has no team check.
        if (target == null || !target.isAlive() || !this.mob.canAttack(target)) {
            return false;
        }
        double follow = this.getFollowDistance();
        if (this.mob.distanceToSqr(target) > follow * follow || !this.mob.isWithinHome(target.blockPosition())) {
            return false;
        }
        if (this.mustSee) {
            if (this.mob.getSensing().hasLineOfSight(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > reducedTickDelay(this.unseenMemoryTicks)) {
                return false;
            }
        }
        this.mob.setTarget(target);
        return true;
    }

    protected double getFollowDistance() {
        return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public void start() {
        this.reachCache = EMPTY_REACH_CACHE;
        this.reachCacheTime = 0;
        this.unseenTicks = 0;
    }

    @Override
    public void stop() {
        this.mob.setTarget(null);
        this.targetMob = null;
    }

    protected boolean canAttack(LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.test(getServerLevel(this.mob), this.mob, target)) {
            return false;
        }
        if (!this.mob.isWithinHome(target.blockPosition())) {
            return false;
        }
        if (this.mustReach) {
            if (--this.reachCacheTime <= 0) {
                this.reachCache = EMPTY_REACH_CACHE;
            }
            if (this.reachCache == EMPTY_REACH_CACHE) {
                this.reachCache = this.canReach(target) ? CAN_REACH_CACHE : CANT_REACH_CACHE;
            }
            return this.reachCache != CANT_REACH_CACHE;
        }
        return true;
    }

    private boolean canReach(LivingEntity target) {
        this.reachCacheTime = reducedTickDelay(10 + this.mob.getRandom().nextInt(5));
        // Minecraft builds a path to the target and needs its end node within 1.5 blocks
        // horizontally; this stub only compares heights.
        return Math.abs(target.getY() - this.mob.getY()) <= this.mob.getAttributeValue(Attributes.STEP_HEIGHT) + 1.0;
    }
}
