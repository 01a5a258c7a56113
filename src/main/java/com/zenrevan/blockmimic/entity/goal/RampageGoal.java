package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A relentless chase that speeds up over time, breaking blocks in its path and
 * damaging whatever it touches. Block breaking respects the config and the
 * mob griefing rule.
 */
public class RampageGoal extends BossPatternGoal {
    /**
     * Public sizing and range values read elsewhere; not used within this goal.
     */
    public static final float SCALE = 3.5F;

    public static final double CLOSE_RANGE = 7.0;

    public static final float RAGE_SCALE = 3.9F;

    private static final int DURATION_TICKS = 200;

    private static final double START_SPEED = 3.4;
    private static final double TOP_SPEED = 6.6;
    /** Ticks to reach full speed. */
    private static final int SPIN_UP_TICKS = 100;

    /** Blocks are broken every few ticks rather than every tick. */
    private static final int BREAK_INTERVAL = 4;
    /** Widening applied to the half-width plus break reach. */
    public static final double AREA_MULTIPLIER = 1.75;
    /** Extra reach beyond the hitbox edge before widening. */
    private static final double BREAK_REACH = 0.5;
    /** Raises the lowest swept layer slightly so the block the mimic stands on is spared. */
    private static final double FLOOR_GUARD = 0.25;
    /**
     * A ceiling is checked from slightly inside, so a roof the hitbox merely
     * brushes is safe while one overlapped by head height is not.
     */
    private static final double CEILING_GUARD = 0.1;
    /** Cap on blocks broken in a single pass; the nearest are kept. */
    private static final int MAX_BREAKS_PER_PASS = 48;

    /** Contact damage runs on its own slower clock. */
    private static final int GRIND_INTERVAL = 3;
    private static final double GRIND_KNOCKBACK = 1.0;

    private int remaining;
    private int grindTimer;

    public RampageGoal(BlockMimicEntity mimic, int cooldownTicks) {
        super(mimic, cooldownTicks);
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    protected BlockMimicEntity.BossPattern pattern() {
        return BlockMimicEntity.BossPattern.SPIN;
    }

    @Override
    public boolean canContinueToUse() {
        // Also ends as soon as the mimic reports its boss patterns are no longer ready, even with
        // time left.
        return this.remaining > 0 && this.hasLiveTarget() && this.mimic.bossPatternsReady();
    }

    @Override
    public void start() {
        this.remaining = DURATION_TICKS;
        this.grindTimer = 0;
        this.mimic.setRampaging(true);
        if (this.mimic.level() instanceof ServerLevel level) {
            level.playSound(null, this.mimic.getX(), this.mimic.getY(), this.mimic.getZ(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 2.0F, 0.6F);
        }
    }

    @Override
    public void stop() {
        super.stop();
        this.remaining = 0;
        this.mimic.setRampaging(false);
    }

    @Override
    public void tick() {
        LivingEntity target = this.mimic.getTarget();
        if (target == null || !(this.mimic.level() instanceof ServerLevel level)) {
            return;
        }
        this.remaining--;
        // Navigation is stopped every tick because BossChase does the steering directly.
        this.mimic.getNavigation().stop();
        BossChase.steer(this.mimic, target, this.speed());

        // Keyed to the entity's tick count rather than this goal's own timer, so the first chew
        // can land on any of the first four ticks.
        if (this.mimic.tickCount % BREAK_INTERVAL == 0) {
            chew(level, this.mimic);
        }
        if (++this.grindTimer >= GRIND_INTERVAL) {
            this.grindTimer = 0;
            this.grind(level);
        }
    }

    /** How far the swept area reaches beyond the hitbox on each side. */
    private static double reach(AABB body) {
        double half = body.getXsize() * 0.5;
        return (half + BREAK_REACH) * AREA_MULTIPLIER - half;
    }

    private double speed() {
        // Fraction of the spin-up done; over 200 ticks speed climbs from 3.4 to 6.6 in the first
        // 100, then holds.
        double through = (double) (DURATION_TICKS - this.remaining) / SPIN_UP_TICKS;
        return START_SPEED + (TOP_SPEED - START_SPEED) * Math.min(1.0, through);
    }

    /**
     * Destroys the breakable blocks around the mimic's body, nearest first, up to
     * a cap per pass. Returns how many came down.
     */
    public static int chew(ServerLevel level, BlockMimicEntity mimic) {
        BlockMimicConfig cfg = BlockMimicConfig.get();
        if (!cfg.bossBreaksBlocks || !level.getGameRules().get(GameRules.MOB_GRIEFING)) {
            return 0;
        }
        AABB body = mimic.getBoundingBox();
        double reach = reach(body);
        // Widened only sideways; the height is limited to the body by the floor and ceiling
        // guards.
        AABB box = body.inflate(reach, 0.0, reach);
        Vec3 centre = box.getCenter();
        int floor = Mth.floor(box.minY + FLOOR_GUARD);
        // A target standing lower pulls the swept floor down to its level.
        LivingEntity target = mimic.getTarget();
        if (target != null) {
            // Only lowers the floor, never raises it, so a target standing higher never widens the
            // sweep upward.
            floor = Math.min(floor, Mth.floor(target.getY() + FLOOR_GUARD));
        }

        // Farthest first, so polling drops the farthest and the nearest blocks remain.
        PriorityQueue<BlockPos> nearest = new PriorityQueue<>(
                MAX_BREAKS_PER_PASS + 1,
                Comparator.<BlockPos>comparingDouble(blockPos -> blockPos.distToCenterSqr(centre)).reversed());
        for (BlockPos pos : BlockPos.betweenClosed(
                BlockPos.containing(box.minX, floor, box.minZ),
                BlockPos.containing(box.maxX, box.maxY - CEILING_GUARD, box.maxZ))) {
            BlockState state = level.getBlockState(pos);
            // Skips air, anything holding fluid, and blocks with negative destroy speed, which
            // cannot be broken.
            if (state.isAir() || !state.getFluidState().isEmpty() || state.getDestroySpeed(level, pos) < 0) {
                continue;
            }
            // The loop reuses one mutable position, so a copy must be stored.
            nearest.add(pos.immutable());
            if (nearest.size() > MAX_BREAKS_PER_PASS) {
                // Keeps the queue at the cap by dropping the farthest candidate; its head is
                // always the farthest block kept.
                nearest.poll();
            }
        }
        int broken = nearest.size();
        for (BlockPos pos : nearest) {
            // Blocks are broken without drops, credited to the mimic.
            level.destroyBlock(pos, false, mimic);
        }
        if (broken > 0 && !mimic.getBlockState().isAir()) {
            level.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, mimic.getBlockState()),
                    mimic.getX(),
                    mimic.getY() + mimic.getBbHeight() * 0.5,
                    mimic.getZ(),
                    12,
                    mimic.getBbWidth() * 0.5,
                    mimic.getBbHeight() * 0.4,
                    mimic.getBbWidth() * 0.5,
                    0.1);
        }
        return broken;
    }

    private void grind(ServerLevel level) {
        float damage = (float) this.mimic.getAttackDamage();
        AABB body = this.mimic.getBoundingBox();
        // Reaches as far sideways as the chewing does.
        for (Entity entity : level.getEntities(this.mimic, body.inflate(reach(body)))) {
            if (!(entity instanceof LivingEntity living) || !this.mimic.canAttack(living)) {
                continue;
            }
            living.hurtServer(level, this.mimic.createDamageSource(), damage);
            living.knockback(
                    GRIND_KNOCKBACK,
                    this.mimic.getX() - living.getX(),
                    this.mimic.getZ() - living.getZ(),
                    this.mimic.createDamageSource(),
                    0.0F);
            this.mimic.applyTouch(level, living);
        }
    }
}
