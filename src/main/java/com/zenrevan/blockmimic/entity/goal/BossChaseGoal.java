package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * The boss's grounded pursuit.
 *
 * <p>Once boss patterns are ready and the target is farther than
 * {@link #STOP_RANGE}, the boss stops its navigation and drives itself toward the
 * target with {@link BossChase#steer} at a constant ground speed.
 */
public class BossChaseGoal extends Goal {

    /** Chase speed in blocks per second. */
    private static final double SPEED = 4.4;

    /** Distance at which the chase stops. */
    private static final double STOP_RANGE = 2.2;

    private final BlockMimicEntity mimic;

    public BossChaseGoal(BlockMimicEntity mimic) {
        this.mimic = mimic;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Stays off until boss patterns are ready, so before that the mimic's ordinary movement
        // goals are used.
        if (!mimic.bossPatternsReady()) {
            return false;
        }
        LivingEntity target = mimic.getTarget();
        // Beyond 2.2 blocks only; closer in the goal ends and the mimic stops being driven.
        return target != null
                && target.isAlive()
                && mimic.distanceTo(target) > STOP_RANGE;
    }

    @Override
    public boolean canContinueToUse() {
        // Re-checking every tick ends the chase as soon as the target dies, comes within range or
        // patterns are no longer ready.
        return canUse();
    }

    @Override
    public void start() {
        mimic.setAggressive(true);
        mimic.getNavigation().stop();
    }

    @Override
    public void stop() {
        // Clears the aggressive flag that start set, so it does not stay on once the chase ends.
        mimic.setAggressive(false);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mimic.getTarget();
        if (target == null) {
            return;
        }
        // Keep the pathfinder from competing with the direct steering.
        mimic.getNavigation().stop();
        BossChase.steer(mimic, target, SPEED);
    }
}
