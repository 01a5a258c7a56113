package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Shared scaffolding for the boss's attack patterns.
 *
 * <p>Each pattern is a {@code Goal} gated behind
 * {@link BlockMimicEntity#bossPattern()} so only the currently selected pattern can
 * start, and a per-pattern cooldown (scaled by
 * {@link BlockMimicEntity#bossCooldown(int)}) begins when it stops.
 */
public abstract class BossPatternGoal extends Goal {

    protected final BlockMimicEntity mimic;
    private final int cooldownTicks;

    /** Earliest tick this pattern may next fire. Absolute, not a countdown. */
    private int nextAllowedTick;

    protected BossPatternGoal(BlockMimicEntity mimic, int cooldownTicks) {
        this.mimic = mimic;
        this.cooldownTicks = cooldownTicks;
    }

    /** The pattern this goal belongs to. */
    protected abstract BlockMimicEntity.BossPattern pattern();

    /** Pattern-specific start conditions. */
    protected boolean readyToStart() {
        return true;
    }

    @Override
    public boolean canUse() {
        // nextAllowedTick is compared with tickCount, so the cooldown runs whether or not this
        // goal is polled; it starts at 0, so the first use is not delayed.
        return mimic.tickCount >= nextAllowedTick
                && mimic.bossPattern() == pattern()
                && readyToStart();
    }

    /** Whether the mimic has a target that is alive. */
    protected boolean hasLiveTarget() {
        LivingEntity target = mimic.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        // The cooldown begins when the pattern ends, not when it starts, and bossCooldown may
        // scale it.
        nextAllowedTick = mimic.tickCount + mimic.bossCooldown(cooldownTicks);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
