// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private static final int PROGRESS_CHECK_TICKS = 60;
    protected final Mob mob;
    protected final Level level;
    private Vec3 target;
    private double speedModifier;
    private int tick;
    private int lastProgressTick;
    private Vec3 lastProgressPos = Vec3.ZERO;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Minecraft's moveTo computes a path and returns false when none is found; this stub records a
     * straight-line goal and always returns true, and tick steers straight at it.
     */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        this.lastProgressTick = this.tick;
        this.lastProgressPos = this.mob.position();
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return this.moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    public void stop() {
        this.target = null;
    }

    public boolean isDone() {
        return this.target == null;
    }

    protected double getMaxDistanceToWaypoint() {
        double width = this.mob.getBbWidth();
        return width > 0.75 ? width / 2.0 : 0.75 - width / 2.0;
    }

    public void tick() {
        this.tick++;
        if (this.target == null) {
            return;
        }
        double dx = this.target.x - this.mob.getX();
        double dz = this.target.z - this.mob.getZ();
        double reach = Math.max(0.5, this.getMaxDistanceToWaypoint());
        if (dx * dx + dz * dz < reach * reach) {
            this.stop();
            return;
        }
        if (this.tick - this.lastProgressTick >= PROGRESS_CHECK_TICKS) {
            if (this.mob.position().distanceToSqr(this.lastProgressPos) < 1.0) {
                this.stop();
                return;
            }
            this.lastProgressTick = this.tick;
            this.lastProgressPos = this.mob.position();
        }
        this.mob.getMoveControl().setWantedPosition(this.target.x, this.target.y, this.target.z, this.speedModifier);
    }
}
