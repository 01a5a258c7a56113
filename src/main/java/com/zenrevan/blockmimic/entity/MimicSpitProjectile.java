package com.zenrevan.blockmimic.entity;

import com.zenrevan.blockmimic.registry.ModEntities;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A mimic's spit projectile.
 *
 * <p>It carries an item stack via {@link ThrowableItemProjectile}, which
 * {@link #getItem()} exposes; that stack also determines the impact particles.
 * On any hit the projectile bursts and is discarded.
 */
public class MimicSpitProjectile extends ThrowableItemProjectile {

    /** Fraction of the spitting mimic's attack damage dealt by one spit. */
    public static final float DAMAGE_RATIO = 0.5F;

    // EntityType constructor reference for the entity registry.
    public MimicSpitProjectile(EntityType<? extends MimicSpitProjectile> type, Level level) {
        super(type, level);
    }

    /** Spat by an existing mimic. */
    public MimicSpitProjectile(Level level, LivingEntity shooter, ItemStack stack) {
        super(ModEntities.MIMIC_SPIT.get(), shooter, level, stack);
    }

    @Override
    protected Item getDefaultItem() {
        // Used when no stack was supplied, so the spit always has something to carry.
        return Items.COAL;
    }

    /** Item-crack particles of the carried stack, or crits when it is empty. */
    private ParticleOptions particle() {
        ItemStack stack = getItem();
        // fromNonEmptyStack needs a non-empty stack, which is why the empty case falls back to
        // crits.
        return stack.isEmpty()
                ? ParticleTypes.CRIT
                : new ItemParticleOption(ParticleTypes.ITEM, ItemStackTemplate.fromNonEmptyStack(stack));
    }

    @Override
    public void handleEntityEvent(@EntityEvent.Value byte id) {
        // The event is broadcast from onHit to show the impact burst.
        if (id == EntityEvent.DEATH) {
            ParticleOptions particle = particle();
            for (int i = 0; i < 8; i++) {
                level().addParticle(particle, getX(), getY(), getZ(), 0.0, 0.0, 0.0);
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);

        Entity target = result.getEntity();
        // Client copies and the shooter itself take no damage.
        if (!(level() instanceof ServerLevel server) || target == getOwner()) {
            return;
        }

        float damage = 1.0F;
        if (getOwner() instanceof BlockMimicEntity mimic) {
            // Half the mimic's attack damage, never below 1: attack 6 gives 3, attack 1 gives 1.
            damage = Math.max(1.0F, (float) mimic.getAttackDamage() * DAMAGE_RATIO);
            target.hurtServer(server, mimic.createDamageSource(), damage);
            if (target instanceof LivingEntity living) {
                mimic.applyTouch(server, living);
            }
            // Returns early so a mimic-owned spit is never also hit with the generic thrown damage
            // below.
            return;
        }

        // Non-mimic owners (including none) deal a flat 1.
        target.hurtServer(server, damageSources().thrown(this, getOwner()), damage);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Only the server broadcasts and discards; the client shows the burst when the event
        // arrives.
        if (!level().isClientSide()) {
            level().broadcastEntityEvent(this, EntityEvent.DEATH);
            discard();
        }
    }
}
