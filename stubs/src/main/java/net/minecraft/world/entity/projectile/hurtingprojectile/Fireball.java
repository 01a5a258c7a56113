// Stand-in for Minecraft's Fireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Fireball extends Projectile implements ItemSupplier {
    public double accelerationPower = 0.1;

    protected Fireball(EntityType<? extends Fireball> type, Level level) {
        super(type, level);
    }

    protected Fireball(EntityType<? extends Fireball> type, LivingEntity owner, Vec3 movement, Level level) {
        this(type, level);
        this.snapTo(owner.getX(), owner.getY(), owner.getZ(), owner.getYRot(), owner.getXRot());
        this.setOwner(owner);
        this.setDeltaMovement(movement.normalize().scale(this.accelerationPower));
    }

    @Override
    public ItemStack getItem() {
        // Always a fresh fire charge in this stub, while Minecraft's Fireball returns its stored
        // item stack, which can be set.
        return new ItemStack(Items.FIRE_CHARGE);
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        this.moveAndHit();
        Vec3 motion = this.getDeltaMovement();
        this.setDeltaMovement(motion.add(motion.normalize().scale(this.accelerationPower)).scale(0.95));
        if (this.tickCount > 600) {
            this.discard();
        }
    }
}
