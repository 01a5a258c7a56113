package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import java.util.EnumSet;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.Vec3;

/**
 * A short committed rush: the mimic winds up, locks the direction toward the
 * target's <em>current</em> position, and dashes along that line, landing one
 * boosted hit if it reaches the target.
 *
 * <p>Two phases:
 * <ol>
 *   <li><b>Wind-up</b> ({@link #WINDUP_TICKS}): hold position, face the target and
 *       kick up dust to telegraph.</li>
 *   <li><b>Dash</b> ({@link #DASH_TICKS} cap): velocity is set along the locked line,
 *       so it cannot be steered. On contact the mimic attacks with
 *       {@link #EXTRA_DAMAGE} added to its attack-damage attribute, knocks the target
 *       back, and stops. Running into a wall ends the dash early.</li>
 * </ol>
 */
public class ChargeAttackGoal extends Goal {

    /** Identity of the transient damage boost, so it can be removed afterwards. */
    private static final Identifier CHARGE_BONUS_ID =
            Identifier.fromNamespaceAndPath("blockmimic", "charge_bonus");

    private static final int WINDUP_TICKS = 18;
    private static final int DASH_TICKS = 14;

    private static final double MIN_RANGE = 3.0;
    private static final double MAX_RANGE = 14.0;

    /** Dash speed, blocks/tick. */
    private static final double DASH_SPEED = 1.15;

    /** Extra multiplier on the base attack damage for the charge hit. */
    private static final double EXTRA_DAMAGE = 0.6;

    /** Knockback strength applied to the target on impact. */
    private static final double KNOCKBACK = 1.3;

    private final BlockMimicEntity mimic;
    private final int cooldownTicks;

    private int windup;
    private int dash;
    private int nextAllowedTick;
    private Vec3 direction = Vec3.ZERO;

    public ChargeAttackGoal(BlockMimicEntity mimic, int cooldownTicks) {
        this.mimic = mimic;
        this.cooldownTicks = cooldownTicks;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Absolute tick gate; stop() sets it, so the cooldown starts when the charge ends, however
        // it ended.
        if (mimic.tickCount < nextAllowedTick) {
            return false;
        }
        if (!mimic.chargesAtTargets()) {
            return false;
        }

        LivingEntity target = mimic.getTarget();
        if (target == null || !target.isAlive()) {
            return false;
        }

        double distance = mimic.distanceTo(target);
        // Too close (under 3) leaves no room to build a dash; beyond 14 or without line of sight
        // it would miss.
        return distance >= MIN_RANGE && distance <= MAX_RANGE && mimic.hasLineOfSight(target);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mimic.getTarget();
        // Ends once both counters reach zero: after a hit, a wall, the dash cap or target loss.
        return target != null && target.isAlive() && (windup > 0 || dash > 0);
    }

    @Override
    public void start() {
        windup = WINDUP_TICKS;
        dash = 0;
        mimic.getNavigation().stop();
        mimic.setCharging(true);
        if (mimic.level() instanceof ServerLevel server) {
            SoundType sound = mimic.getBlockState().getSoundType();
            server.playSound(null, mimic.getX(), mimic.getY(), mimic.getZ(),
                    sound.getHitSound(), SoundSource.HOSTILE,
                    sound.getVolume() * 1.4F, sound.getPitch() * 0.6F);
        }
    }

    @Override
    public void stop() {
        windup = 0;
        dash = 0;
        nextAllowedTick = mimic.tickCount + cooldownTicks;
        mimic.setCharging(false);
        // Bleed off any residual lunge so it doesn't keep skating after the pattern ends.
        mimic.setDeltaMovement(mimic.getDeltaMovement().multiply(0.2, 1.0, 0.2));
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

        if (windup > 0) {
            mimic.getLookControl().setLookAt(target, 30.0F, 30.0F);
            // Hold position against drift while it winds up.
            mimic.setDeltaMovement(mimic.getDeltaMovement().multiply(0.4, 1.0, 0.4));
            dust(2);
            // Aim is locked on the wind-up's last tick (18 ticks after start), not at start, so
            // the target can sidestep in the meantime.
            if (--windup == 0) {
                launch(target);
            }
            return;
        }

        if (dash > 0) {
            dash--;
            Vec3 v = mimic.getDeltaMovement();
            // The locked direction is reapplied every tick, so friction cannot slow the dash and
            // the line cannot be steered; vertical velocity is left to gravity.
            mimic.setDeltaMovement(direction.x * DASH_SPEED, v.y, direction.z * DASH_SPEED);
            dust(1);

            // A 0.3 block margin counts near-touches as hits despite the dash's 1.15
            // block-per-tick steps.
            if (mimic.getBoundingBox().inflate(0.3).intersects(target.getBoundingBox())) {
                land(target);
            } else if (mimic.horizontalCollision) {
                // Rammed a wall — end the dash early.
                dash = 0;
            }
        }
    }

    /** Locks the charge line on the target's <em>current</em> position and begins the dash. */
    private void launch(LivingEntity target) {
        Vec3 toward = target.position().subtract(mimic.position());
        // Flattened before normalising so the dash stays level; if the target is straight above,
        // normalize returns zero and the dash has no horizontal motion.
        direction = new Vec3(toward.x, 0.0, toward.z).normalize();
        dash = DASH_TICKS;
        // The small 0.32 upward pop lifts the mimic off the ground as the lunge starts.
        mimic.setDeltaMovement(direction.x * DASH_SPEED, 0.32, direction.z * DASH_SPEED);
        // atan2 gives the angle from +X; subtracting 90 converts it to Minecraft yaw, where 0
        // faces +Z.
        mimic.setYRot((float) (Math.atan2(direction.z, direction.x) * 180.0 / Math.PI) - 90.0F);
        mimic.setYBodyRot(mimic.getYRot());
        mimic.needsSync = true;
    }

    /**
     * The impact: one attack on the target followed by knockback. The
     * {@code EXTRA_DAMAGE} boost is a transient modifier added while the attack
     * resolves and then removed, so it never leaks into the mob's normal attacks.
     */
    private void land(LivingEntity target) {
        // Zeroed first so the dash ends even on the client side, which returns just below.
        dash = 0;
        if (!(mimic.level() instanceof ServerLevel server)) {
            return;
        }

        AttributeInstance attack = mimic.getAttribute(Attributes.ATTACK_DAMAGE);
        // ADD_MULTIPLIED_BASE with 0.6 adds 60% of base: base 4 becomes 6.4 for this one hit.
        AttributeModifier bonus = new AttributeModifier(CHARGE_BONUS_ID, EXTRA_DAMAGE,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        if (attack != null) {
            attack.addOrUpdateTransientModifier(bonus);
        }
        mimic.doHurtTarget(server, target);
        if (attack != null) {
            // Removed right after the hit so the bonus applies to this attack only.
            attack.removeModifier(CHARGE_BONUS_ID);
        }

        // Vector from target to mimic, the direction knockback expects, so the target is pushed
        // away from the mimic.
        target.knockback(KNOCKBACK, mimic.getX() - target.getX(), mimic.getZ() - target.getZ(),
                mimic.createDamageSource(), 0.0F);

        dust(12);
        server.playSound(null, mimic.getX(), mimic.getY(), mimic.getZ(),
                SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 0.5F, 1.6F);
    }

    private void dust(int count) {
        // Air has no block particles, so a mimic with no block state shows no dust.
        if (mimic.level() instanceof ServerLevel server && !mimic.getBlockState().isAir()) {
            server.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, mimic.getBlockState()),
                    mimic.getX(), mimic.getY() + 0.1, mimic.getZ(),
                    count, 0.3, 0.05, 0.3, 0.02);
        }
    }
}
