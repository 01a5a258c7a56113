// Stand-in for Minecraft's Projectile.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public abstract class Projectile extends SimpleEntity {
    private UUID ownerId;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.getUUID();
    }

    public Entity getOwner() {
        if (this.owner == null && this.ownerId != null && this.level() instanceof ServerLevel level) {
            for (Entity entity : level.getAllEntities()) {
                if (entity.getUUID().equals(this.ownerId)) {
                    this.owner = entity;
                }
            }
        }
        return this.owner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(this.random.triangle(0.0, 0.0172275 * inaccuracy),
                this.random.triangle(0.0, 0.0172275 * inaccuracy), this.random.triangle(0.0, 0.0172275 * inaccuracy)).scale(velocity);
        this.setDeltaMovement(dir);
        // Only the yaw is set in this stub, while Minecraft's shoot also sets the pitch from the
        // vertical part of the motion.
        this.setYRot((float) (Math.atan2(dir.x, dir.z) * 180.0 / Math.PI));
    }

    protected boolean canHitEntity(Entity target) {
        return target.isPickable() && target != this.getOwner() && !target.isSpectator();
    }

    // Moves by the motion, stopping at the first entity or block crossed.
    protected void moveAndHit() {
        Vec3 from = this.position();
        Vec3 to = from.add(this.getDeltaMovement());
        HitResult hit = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) {
            to = hit.getLocation();
        }
        AABB sweep = this.getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0);
        double best = Double.MAX_VALUE;
        for (Entity entity : this.level().getEntities(this, sweep, this::canHitEntity)) {
            var point = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (point.isPresent() && from.distanceToSqr(point.get()) < best) {
                best = from.distanceToSqr(point.get());
                hit = new EntityHitResult(entity, point.get());
            }
        }
        this.setPos(to);
        if (hit.getType() != HitResult.Type.MISS && !this.isRemoved()) {
            this.onHit(hit);
        }
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            this.onHitEntity(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            this.onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    /**
     * Empty in this stub, while Minecraft's Projectile passes the hit to the struck block's
     * projectile-hit hook, which target blocks and bells react to.
     */
    protected void onHitBlock(BlockHitResult result) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.storeNullable("Owner", UUIDUtil.CODEC, this.ownerId);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.ownerId = input.read("Owner", UUIDUtil.CODEC).orElse(null);
    }
}
