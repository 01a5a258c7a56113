package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The boss's grounded pursuit — a shared steering helper that sets the boss's
 * horizontal velocity directly toward its target instead of going through
 * pathfinding or {@code MoveControl}.
 */
public final class BossChase {

    /** Vertical pop used only to get over a wall it has run into while on the ground. */
    private static final double HOP_VELOCITY = 0.52;

    /** Close enough to stop pushing toward the target. */
    private static final double ARRIVED = 0.35;

    private BossChase() {
    }

    /**
     * Drives {@code mimic} one tick toward {@code target} at {@code blocksPerSecond}
     * horizontally, keeping its own vertical velocity, and flags the entity for a
     * motion sync.
     */
    public static void steer(BlockMimicEntity mimic, LivingEntity target, double blocksPerSecond) {
        mimic.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // Y is zeroed so the chase is purely horizontal; vertical motion stays under gravity and
        // jumps.
        Vec3 chase = new Vec3(target.getX() - mimic.getX(), 0.0, target.getZ() - mimic.getZ());
        double distance = chase.length();

        Vec3 v = mimic.getDeltaMovement();

        // Inside 0.35 blocks, dividing by a near-zero distance would blow the step up, so the
        // mimic only damps its motion by 40% per tick.
        if (distance < ARRIVED) {
            // On top already: bleed the approach so we do not pinball through it.
            mimic.setDeltaMovement(v.x * 0.6, v.y, v.z * 0.6);
            return;
        }

        // Turns blocks per second into one tick's displacement: at 4.4 b/s that is 0.22 blocks per
        // tick along the unit direction.
        Vec3 step = chase.scale(blocksPerSecond / 20.0 / distance);
        mimic.setDeltaMovement(step.x, v.y, step.z);

        // Hops only when grounded, so pressing against a wall in mid-air never stacks upward
        // velocity.
        if (mimic.horizontalCollision && mimic.onGround()) {
            // Blocked by a wall while grounded: hop to get over it.
            mimic.setDeltaMovement(step.x, HOP_VELOCITY, step.z);
        }

        // Velocity is set directly on the server, so clients must be told or they will not see the
        // motion.
        mimic.needsSync = true;
    }
}
