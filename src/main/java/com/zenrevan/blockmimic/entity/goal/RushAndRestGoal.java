/*
 * Moves the mimic away from its target while the mimic reports that it is resting, and claims only
 * the MOVE flag. Every REPATH_INTERVAL ticks it asks DefaultRandomPos for a spot up to 10 blocks
 * away horizontally and 5 vertically, directed away from the target's position, and paths there;
 * on the ticks between it only keeps facing the target. The goal ends once resting stops, the
 * target is lost, or the navigation reports its current path done.
 */
package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * While the mimic rests between rushes, it backs off to a spot away from its
 * target.
 */
public class RushAndRestGoal extends Goal {
    private static final int RETREAT_DISTANCE = 10;
    private static final int RETREAT_VERTICAL = 5;
    private static final int REPATH_INTERVAL = 8;

    private final BlockMimicEntity mimic;
    private final double speedModifier;
    private int repath;

    public RushAndRestGoal(BlockMimicEntity mimic, double speedModifier) {
        this.mimic = mimic;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return this.mimic.isResting() && this.mimic.getTarget() != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse() && !this.mimic.getNavigation().isDone();
    }

    @Override
    public void start() {
        // Zero makes the first tick's pre-decrement reach -1, so a retreat spot is chosen at once
        // rather than after a full interval.
        this.repath = 0;
    }

    @Override
    public void stop() {
        this.mimic.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = this.mimic.getTarget();
        if (target == null) {
            return;
        }
        this.mimic.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (--this.repath > 0) {
            return;
        }
        this.repath = REPATH_INTERVAL;

        // getPosAway can return null when it finds no suitable spot; the mimic then keeps any
        // current path and tries again 8 ticks later.
        @Nullable Vec3 away = DefaultRandomPos.getPosAway(this.mimic, RETREAT_DISTANCE, RETREAT_VERTICAL, target.position());
        if (away != null) {
            this.mimic.getNavigation().moveTo(away.x, away.y, away.z, this.speedModifier);
        }
    }
}
