/*
 * Sets the mimic's recorded origin player as its attack target, and keeps that target only while
 * they stay alive, within 32 blocks and inside the mob's home area. canUse searches at most once
 * every 20 game ticks and stores any match in candidate, which start then passes to setTarget;
 * stop clears it. When choosing, spectators, creative players and players the mob cannot attack
 * are skipped, and the keep-check finally defers to TargetGoal's own rules.
 */
package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * Targets the mimic's origin player while they are in range and within the
 * mimic's home area.
 */
public class TargetOriginPlayerGoal extends TargetGoal {
    private static final double RANGE = 32.0;
    private static final long RECHECK_INTERVAL = 20L;

    private final BlockMimicEntity mimic;
    /**
     * Game time before which canUse returns false without searching; it starts at 0, so the first
     * call searches.
     */
    private long nextCheckTime;
    private @Nullable Player candidate;

    public TargetOriginPlayerGoal(BlockMimicEntity mimic) {
        super(mimic, false);
        this.mimic = mimic;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // Only looks for the player once per recheck interval.
        long now = this.mob.level().getGameTime();
        if (now < this.nextCheckTime) {
            return false;
        }
        // The next check is scheduled whether or not a player is found, so a failed search waits
        // the full 20 ticks.
        this.nextCheckTime = now + RECHECK_INTERVAL;

        this.candidate = this.findOriginPlayer();
        return this.candidate != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget();
        if (!(target instanceof Player player) || !player.isAlive()) {
            return false;
        }
        // Keeps the target only while it is the origin player, in range and within home.
        UUID origin = this.mimic.getOriginPlayer();
        if (origin == null || !origin.equals(player.getUUID())) {
            return false;
        }
        // Squared distance is compared with 32 × 32 = 1024, avoiding a square root.
        if (this.mob.distanceToSqr(player) > RANGE * RANGE || !this.mob.isWithinHome(player.blockPosition())) {
            return false;
        }
        return super.canContinueToUse();
    }

    @Override
    protected double getFollowDistance() {
        return RANGE;
    }

    @Override
    public void start() {
        // candidate was set by the canUse call that allowed this start.
        this.mob.setTarget(this.candidate);
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        this.candidate = null;
    }

    private @Nullable Player findOriginPlayer() {
        UUID origin = this.mimic.getOriginPlayer();
        if (origin == null) {
            return null;
        }
        Player player = this.mob.level().getPlayerByUUID(origin);
        if (player == null || !player.isAlive() || player.isSpectator() || player.isCreative()) {
            return null;
        }
        if (this.mob.distanceToSqr(player) > RANGE * RANGE) {
            return null;
        }
        // A player outside the home area is rejected even when within range.
        return this.mob.canAttack(player) && this.mob.isWithinHome(player.blockPosition()) ? player : null;
    }
}
