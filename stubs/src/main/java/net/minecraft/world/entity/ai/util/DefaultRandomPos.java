// Stand-in for Minecraft's DefaultRandomPos.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private static final int ATTEMPTS = 10;

    private DefaultRandomPos() {
    }

    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return generate(mob, horizontal, vertical, null, 0.0, false);
    }

    /**
     * Minecraft's DefaultRandomPos has no land variant; LandRandomPos supplies that.
     */
    public static Vec3 getLandPos(PathfinderMob mob, int horizontal, int vertical) {
        return generate(mob, horizontal, vertical, null, 0.0, true);
    }

    public static Vec3 getPosTowards(PathfinderMob mob, int horizontal, int vertical, Vec3 target, double maxXzRadians) {
        return generate(mob, horizontal, vertical, target.subtract(mob.position()), maxXzRadians, false);
    }

    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        return generate(mob, horizontal, vertical, mob.position().subtract(avoid), Math.PI / 2, false);
    }

    private static Vec3 generate(PathfinderMob mob, int horizontal, int vertical, Vec3 direction, double maxRadians, boolean dryOnly) {
        RandomSource random = mob.getRandom();
        BlockPos origin = mob.blockPosition();
        boolean restricted = mob.hasHome() && mob.getHomePosition().distSqr(origin)
                < (double) (mob.getHomeRadius() + horizontal + 1) * (mob.getHomeRadius() + horizontal + 1);
        // Minecraft tries ten candidates and keeps the one with the highest walk target value;
        // this stub returns the first that settles.
        for (int i = 0; i < ATTEMPTS; i++) {
            int dx;
            int dz;
            if (direction == null || direction.x * direction.x + direction.z * direction.z < 1.0E-7) {
                dx = random.nextInt(2 * horizontal + 1) - horizontal;
                dz = random.nextInt(2 * horizontal + 1) - horizontal;
            } else {
                double angle = Math.atan2(direction.z, direction.x) + (2.0 * random.nextDouble() - 1.0) * maxRadians;
                double distance = 1.0 + random.nextDouble() * (horizontal - 1.0);
                dx = (int) Math.round(Math.cos(angle) * distance);
                dz = (int) Math.round(Math.sin(angle) * distance);
            }
            int dy = random.nextInt(2 * vertical + 1) - vertical;
            BlockPos candidate = origin.offset(dx, dy, dz);
            if (restricted && !mob.isWithinHome(candidate)) {
                continue;
            }
            // Minecraft also rejects spots its navigation finds unstable or costly to path
            // through; this stub checks only blocks, fluids and headroom.
            BlockPos ground = settle(mob, candidate, vertical, dryOnly);
            if (ground != null && (!restricted || mob.isWithinHome(ground))) {
                return Vec3.atBottomCenterOf(ground);
            }
        }
        return null;
    }

    private static BlockPos settle(PathfinderMob mob, BlockPos pos, int vertical, boolean dryOnly) {
        Level level = mob.level();
        BlockPos at = pos;
        for (int i = 0; i < vertical && solid(level, at); i++) {
            at = at.above();
        }
        if (solid(level, at)) {
            return null;
        }
        for (int i = 0; i < vertical * 2 && !solid(level, at.below()) && !wet(level, at); i++) {
            at = at.below();
        }
        if (!solid(level, at.below()) && !wet(level, at)) {
            return null;
        }
        if (dryOnly && (wet(level, at) || wet(level, at.below()))) {
            return null;
        }
        int clearance = Math.max(1, (int) Math.ceil(mob.getBbHeight()));
        for (int i = 1; i < clearance; i++) {
            if (solid(level, at.above(i))) {
                return null;
            }
        }
        return at;
    }

    private static boolean solid(Level level, BlockPos pos) {
        return level.getBlockState(pos).blocksMotion();
    }

    private static boolean wet(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return !state.getFluidState().isEmpty();
    }
}
