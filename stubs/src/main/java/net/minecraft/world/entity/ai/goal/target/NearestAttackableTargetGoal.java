// Stand-in for Minecraft's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private static final int DEFAULT_RANDOM_INTERVAL = 10;
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, DEFAULT_RANDOM_INTERVAL, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, TargetingConditions.Selector selector) {
        this(mob, targetType, DEFAULT_RANDOM_INTERVAL, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, DEFAULT_RANDOM_INTERVAL, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            TargetingConditions.Selector selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = reducedTickDelay(randomInterval);
        this.setFlags(EnumSet.of(Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(selector);
        if (!mustSee) {
            this.targetConditions.ignoreLineOfSight();
        }
    }

    @Override
    public boolean canUse() {
        if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) {
            return false;
        }
        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double distance) {
        return this.mob.getBoundingBox().inflate(distance, 4.0, distance);
    }

    protected TargetingConditions getTargetConditions() {
        return this.targetConditions.range(this.getFollowDistance());
    }

    protected void findTarget() {
        ServerLevel level = getServerLevel(this.mob);
        TargetingConditions conditions = this.getTargetConditions();
        double distance = this.getFollowDistance();
        // For player target types Minecraft asks the level for its nearest player, limited only by
        // the conditions' range; this stub scans a cube of follow distance.
        AABB area = net.minecraft.world.entity.player.Player.class.isAssignableFrom(this.targetType)
                ? this.mob.getBoundingBox().inflate(distance, distance, distance) : this.getTargetSearchArea(distance);
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (T candidate : level.getEntitiesOfClass(this.targetType, area, e -> true)) {
            if (!conditions.test(level, this.mob, candidate) || !this.mob.isWithinHome(candidate.blockPosition())) {
                continue;
            }
            double d = candidate.distanceToSqr(this.mob.getX(), this.mob.getEyeY(), this.mob.getZ());
            if (d < bestDistance) {
                bestDistance = d;
                best = candidate;
            }
        }
        // Minecraft takes the nearest candidate that passes the conditions as it is; this stub
        // also drops candidates outside the home area and runs canAttack.
        this.target = best != null && this.canAttack(best, conditions) ? best : null;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.target);
        super.start();
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
