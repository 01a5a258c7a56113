package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import java.util.EnumSet;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

/**
 * An airborne plunge. The mimic rises and hovers over its victim, then drives
 * down in a steep dive; meeting the ground it unleashes a radial shockwave that
 * damages, knocks back and flings the caught, and, when griefing is allowed,
 * throws out a ring of primed TNT.
 */
public class GroundPoundGoal extends BossPatternGoal {
    /** Height gained above the victim during the rise. */
    private static final double APEX_ABOVE_HEAD = 5.0;
    /** Ticks grounded, quivering, before taking off. */
    private static final int CROUCH_TICKS = 16;
    /** Ticks hovering over the victim before the dive commits. */
    private static final int HANG_TICKS = 12;
    /** Speed cap while swooping up to the apex. */
    private static final double SWOOP_SPEED = 1.0;
    /** Close enough to the apex to call it reached. */
    private static final double SWOOP_ARRIVE = 0.8;
    /** The climb may not stall forever if something is in the way. */
    private static final int SWOOP_TIMEOUT_TICKS = 40;
    /** Terminal descent speed. */
    private static final double SLAM_SPEED = 1.9;
    /** How sharply the dive tracks the victim's sideways drift. */
    private static final double HOMING = 0.22;
    /**
     * Radius of the impact query and the distance at which falloff reaches its floor; the query
     * box is the hitbox inflated by this on every side.
     */
    private static final double SHOCKWAVE_RADIUS = 4.5;
    /**
     * Multiplies the mimic's attack damage at the centre of the shockwave; with 10 attack damage a
     * point-blank hit deals 15.
     */
    private static final double SHOCKWAVE_DAMAGE_RATIO = 1.5;
    /**
     * Knockback strength at full falloff; scaled down with distance like the damage.
     */
    private static final double SHOCKWAVE_KNOCKBACK = 1.4;
    /** Hard cap: a whiffed dive ends on its own rather than riding the floor forever. */
    private static final int TIMEOUT_TICKS = 120;
    /**
     * Number of TNT thrown per impact, spaced evenly around a circle: 8 gives one every 45
     * degrees.
     */
    private static final int TNT_COUNT = 8;
    private static final double TNT_OUTWARD = 0.42;
    private static final double TNT_LIFT = 0.34;
    /**
     * Fuse in ticks for each thrown TNT.
     */
    private static final int TNT_FUSE = 45;

    /**
     * Phases run strictly in order CROUCH, SWOOP, HANG, SLAM; a new run always restarts at CROUCH.
     */
    private enum Phase {
        CROUCH,
        SWOOP,
        HANG,
        SLAM
    }

    private Phase phase = Phase.CROUCH;
    private int timer;
    private int swoopTicks;
    private int elapsed;

    public GroundPoundGoal(BlockMimicEntity mimic, int cooldownTicks) {
        super(mimic, cooldownTicks);
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    protected BlockMimicEntity.BossPattern pattern() {
        return BlockMimicEntity.BossPattern.POUND;
    }

    /** Only leaps from solid ground. */
    @Override
    protected boolean readyToStart() {
        return this.mimic.onGround();
    }

    @Override
    public boolean canContinueToUse() {
        // The timeout is also how a landed slam ends: impact sets elapsed to the cap so the goal
        // stops on the next check.
        return this.hasLiveTarget() && this.elapsed < TIMEOUT_TICKS;
    }

    @Override
    public void start() {
        this.phase = Phase.CROUCH;
        this.timer = CROUCH_TICKS;
        this.elapsed = 0;
        // Navigation is stopped so pathing does not fight the hand-set velocity of the later
        // phases.
        this.mimic.getNavigation().stop();
        this.mimic.setCharging(true);
    }

    @Override
    public void stop() {
        super.stop();
        this.mimic.setCharging(false);
        // The rise exempts the mimic from gravity; it must never outlive the attack.
        this.mimic.setNoGravity(false);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = this.mimic.getTarget();
        if (target == null || !(this.mimic.level() instanceof ServerLevel level)) {
            return;
        }
        this.elapsed++;
        this.mimic.getLookControl().setLookAt(target, 30.0F, 30.0F);

        switch (this.phase) {
            case CROUCH -> {
                // Damps only sideways motion during the crouch so the mimic settles in place while
                // gravity still applies.
                this.mimic.setDeltaMovement(this.mimic.getDeltaMovement().multiply(0.2, 1.0, 0.2));
                this.dust(level, 3, 0.1);
                if (--this.timer <= 0) {
                    this.phase = Phase.SWOOP;
                    this.swoopTicks = 0;
                    this.mimic.setCharging(false);
                    level.playSound(
                            null,
                            this.mimic.getX(),
                            this.mimic.getY(),
                            this.mimic.getZ(),
                            SoundEvents.ENDER_DRAGON_FLAP,
                            SoundSource.HOSTILE,
                            2.0F,
                            0.6F);
                }
            }
            case SWOOP -> {
                // Steered rather than launched: the apex follows a moving victim,
                // so the hang ends up above them.
                this.mimic.setNoGravity(true);
                Vec3 goal = this.apex(target).subtract(this.mimic.position());
                double distance = goal.length();
                this.swoopTicks++;
                // The timeout moves on to the hang even if the apex was never reached, so a
                // blocked climb still ends in a dive.
                if (distance <= SWOOP_ARRIVE || this.swoopTicks > SWOOP_TIMEOUT_TICKS) {
                    this.phase = Phase.HANG;
                    this.timer = HANG_TICKS;
                    // Zeroing velocity here keeps the climb's speed from carrying the mimic past
                    // the apex into the hang.
                    this.mimic.setDeltaMovement(Vec3.ZERO);
                    return;
                }
                // Cap at SWOOP_SPEED rather than flooring it: a close victim must not
                // launch the mimic past the hang.
                this.mimic.setDeltaMovement(goal.scale(Math.min(SWOOP_SPEED / distance, 1.0)));
                // Velocity is set by hand every tick, so it is flagged for sync to keep clients
                // from drawing a lagging path.
                this.mimic.needsSync = true;
                this.dust(level, 2, 0.15);
            }
            case HANG -> {
                this.mimic.setDeltaMovement(Vec3.ZERO);
                this.dust(level, 2, 0.2);
                if (--this.timer <= 0) {
                    this.phase = Phase.SLAM;
                    // Gravity returns only when the dive starts; until then the no-gravity flag is
                    // held on, and stop clears it if the goal ends early.
                    this.mimic.setNoGravity(false);
                }
            }
            case SLAM -> {
                // Commits to the victim's sideways position, then drops hard.
                Vec3 v = this.mimic.getDeltaMovement();
                Vec3 drift = this.steer(target);
                // Takes the lower of the current fall speed and -SLAM_SPEED, so the dive never
                // slows below terminal speed and sideways motion is replaced each tick by the
                // homing drift.
                this.mimic.setDeltaMovement(drift.x, Math.min(v.y, -SLAM_SPEED), drift.z);
                this.mimic.needsSync = true;
                // A vertical collision also counts as a landing, so striking a ceiling or a ledge
                // edge triggers the impact too.
                if (this.mimic.onGround() || this.mimic.verticalCollision) {
                    this.impact(level);
                    this.elapsed = TIMEOUT_TICKS;
                }
            }
        }
    }

    /** Above the victim, far enough up that the drop is worth the telegraph. */
    private Vec3 apex(LivingEntity target) {
        return target.position().add(0.0, target.getBbHeight() + APEX_ABOVE_HEAD, 0.0);
    }

    /**
     * Returns a sideways-only push of fixed length HOMING toward the target, or zero when nearly
     * above it, avoiding normalising a near-zero vector.
     */
    private Vec3 steer(LivingEntity target) {
        Vec3 h = new Vec3(
                target.getX() - this.mimic.getX(),
                0.0,
                target.getZ() - this.mimic.getZ());
        // 1.0E-4 is a squared length, so the cut-off is 0.01 blocks horizontally.
        return h.lengthSqr() > 1.0E-4 ? h.normalize().scale(HOMING) : Vec3.ZERO;
    }

    private void impact(ServerLevel level) {
        float damage = (float) (this.mimic.getAttackDamage() * SHOCKWAVE_DAMAGE_RATIO);
        for (Entity entity : level.getEntities(this.mimic, this.mimic.getBoundingBox().inflate(SHOCKWAVE_RADIUS))) {
            if (!(entity instanceof LivingEntity living) || !this.mimic.canAttack(living)) {
                continue;
            }
            double distance = Math.sqrt(entity.distanceToSqr(this.mimic));
            // Linear falloff with a floor of 0.25: at 2.25 blocks the factor is 0.5, and anything
            // caught at 3.375 blocks or farther, including corners of the box beyond the radius,
            // still takes a quarter.
            double falloff = Math.max(0.25, 1.0 - distance / SHOCKWAVE_RADIUS);
            living.hurtServer(level, this.mimic.createDamageSource(), (float) (damage * falloff));
            living.knockback(
                    SHOCKWAVE_KNOCKBACK * falloff,
                    this.mimic.getX() - living.getX(),
                    this.mimic.getZ() - living.getZ(),
                    this.mimic.createDamageSource(),
                    0.0F);
            // A small upward push on top of the knockback throws victims into the air, scaled by
            // the same falloff.
            living.push(0.0, 0.45 * falloff, 0.0);
            this.mimic.applyTouch(level, living);
        }
        this.throwTnt(level);
        this.dust(level, 60, 0.35);
        level.sendParticles(
                ParticleTypes.EXPLOSION,
                this.mimic.getX(),
                this.mimic.getY(),
                this.mimic.getZ(),
                6,
                1.8,
                0.1,
                1.8,
                0.0);
        level.playSound(
                null, this.mimic.getX(), this.mimic.getY(), this.mimic.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 1.4F, 0.5F);
    }

    private void throwTnt(ServerLevel level) {
        // TNT is thrown only when both the config and the mob griefing rule allow block damage.
        if (!BlockMimicConfig.get().bossBreaksBlocks || !level.getGameRules().get(GameRules.MOB_GRIEFING)) {
            return;
        }
        for (int i = 0; i < TNT_COUNT; i++) {
            double angle = (Math.PI * 2.0 * i) / TNT_COUNT;
            // Spawned at 40% of the mimic's height, with the mimic passed as the owner.
            PrimedTnt tnt = new PrimedTnt(level, this.mimic.getX(), this.mimic.getY(0.4), this.mimic.getZ(), this.mimic);
            tnt.setFuse(TNT_FUSE);
            tnt.setDeltaMovement(Math.cos(angle) * TNT_OUTWARD, TNT_LIFT, Math.sin(angle) * TNT_OUTWARD);
            level.addFreshEntity(tnt);
        }
    }

    private void dust(ServerLevel level, int count, double speed) {
        // Nothing is sent when the mimic is standing in air, since block particles take their
        // texture from the mimic's current block state.
        if (this.mimic.getBlockState().isAir()) {
            return;
        }
        level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, this.mimic.getBlockState()),
                this.mimic.getX(),
                this.mimic.getY() + 0.1,
                this.mimic.getZ(),
                count,
                0.6,
                0.1,
                0.6,
                speed);
    }
}
