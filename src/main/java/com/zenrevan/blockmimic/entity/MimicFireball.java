package com.zenrevan.blockmimic.entity;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.Fireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The boss mimic's ranged attack.
 *
 * <p>Reuses vanilla fireball flight and collision, and only overrides how it lands:
 * a direct hit deals flat damage and, when fired by a mimic, applies the mimic's
 * touch effects, while the detonation is a small
 * {@link net.minecraft.world.level.Level.ExplosionInteraction#NONE non-breaking}
 * blast followed by a limited carve of the blocks around the impact point.
 */
public class MimicFireball extends Fireball {

    /** Small detonation radius. */
    private static final float BLAST_RADIUS = 1.6F;

    /** Flat damage on a direct hit. */
    private static final float DIRECT_HIT_DAMAGE = 5.0F;

    /** Radius around the impact within which blocks are carved. */
    private static final double CARVE_RADIUS = 1.9;

    /** Max blocks carved per impact. */
    private static final int MAX_CARVED = 20;

    // EntityType constructor reference for the entity registry.
    public MimicFireball(EntityType<? extends MimicFireball> type, Level level) {
        super(type, level);
    }

    /** Fired from the mimic toward its target — see {@code FireballBarrageGoal}. */
    public MimicFireball(Level level, LivingEntity shooter, Vec3 movement) {
        super(ModEntities.MIMIC_FIREBALL.get(), shooter, movement, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!(level() instanceof ServerLevel server)) {
            return;
        }

        Entity target = result.getEntity();
        Entity owner = getOwner();
        // The shooter is never hurt by its own fireball, even when its flight passes back through
        // the owner.
        if (target == owner) {
            return;
        }

        // A mimic owner deals the damage as itself so touch effects and attribution match its
        // melee; any other owner gets a plain fireball source.
        if (owner instanceof BlockMimicEntity mimic) {
            // Deal the hit, then apply the mimic's touch effects to the target.
            target.hurtServer(server, mimic.createDamageSource(), DIRECT_HIT_DAMAGE);
            if (target instanceof LivingEntity living) {
                mimic.applyTouch(server, living);
            }
        } else {
            target.hurtServer(server, damageSources().fireball(this, owner), DIRECT_HIT_DAMAGE);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // Impact handling runs server-side only; the client still sees vanilla collision from
        // super.onHit.
        super.onHit(result);
        if (!(level() instanceof ServerLevel server)) {
            return;
        }

        // NONE: the explosion itself breaks nothing; only the carve below removes blocks.
        server.explode(this, getX(), getY(), getZ(), BLAST_RADIUS,
                false, Level.ExplosionInteraction.NONE);
        server.sendParticles(ParticleTypes.EXPLOSION_EMITTER, getX(), getY(), getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        server.playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE,
                SoundSource.HOSTILE, 1.2F, 1.1F);

        // Carving follows the blast so the explosion cannot break anything on its own; all terrain
        // damage is capped by carve.
        carve(server);

        // Discarded here so a single impact never detonates or carves twice.
        discard();
    }

    /**
     * Breaks up to {@link #MAX_CARVED} solid, breakable, non-fluid blocks within
     * {@link #CARVE_RADIUS} of the impact, if the config and mob griefing allow it.
     */
    private void carve(ServerLevel server) {
        BlockMimicConfig cfg = BlockMimicConfig.get();
        // Both the config switch and the MOB_GRIEFING game rule must allow it, or no block is
        // touched.
        if (!cfg.bossBreaksBlocks
                || !server.getGameRules().get(GameRules.MOB_GRIEFING)) {
            return;
        }

        BlockPos center = blockPosition();
        int carved = 0;
        // withinManhattan walks outward from the centre, so when MAX_CARVED cuts the loop off the
        // nearest blocks have already gone. Mth.ceil(1.9) = 2 bounds the scan.
        for (BlockPos pos : BlockPos.withinManhattan(center, Mth.ceil(CARVE_RADIUS))) {
            if (carved >= MAX_CARVED) {
                break;
            }
            if (pos.distToCenterSqr(position()) > CARVE_RADIUS * CARVE_RADIUS) {
                continue;
            }
            BlockState hit = server.getBlockState(pos);
            // Skips air, anything holding fluid and unbreakable blocks (destroy speed below zero,
            // e.g. bedrock).
            if (hit.isAir() || !hit.getFluidState().isEmpty() || hit.getDestroySpeed(server, pos) < 0.0F) {
                continue;
            }
            // false means no drops; the owner is credited as the breaker.
            server.destroyBlock(pos, false, getOwner());
            carved++;
        }
    }
}
