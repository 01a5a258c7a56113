// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB(Vec3 from, Vec3 to) {
        this(from.x, from.y, from.z, to.x, to.y, to.z);
    }

    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(this.minX - dx, this.minY - dy, this.minZ - dz, this.maxX + dx, this.maxY + dy, this.maxZ + dz);
    }

    public AABB inflate(double d) {
        return this.inflate(d, d, d);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(this.minX + dx, this.minY + dy, this.minZ + dz, this.maxX + dx, this.maxY + dy, this.maxZ + dz);
    }

    public AABB move(Vec3 v) {
        return this.move(v.x, v.y, v.z);
    }

    public AABB expandTowards(double dx, double dy, double dz) {
        return new AABB(this.minX + Math.min(dx, 0), this.minY + Math.min(dy, 0), this.minZ + Math.min(dz, 0),
                this.maxX + Math.max(dx, 0), this.maxY + Math.max(dy, 0), this.maxZ + Math.max(dz, 0));
    }

    public AABB expandTowards(Vec3 v) {
        return this.expandTowards(v.x, v.y, v.z);
    }

    public boolean intersects(AABB o) {
        return this.minX < o.maxX && this.maxX > o.minX && this.minY < o.maxY && this.maxY > o.minY
                && this.minZ < o.maxZ && this.maxZ > o.minZ;
    }

    public boolean contains(Vec3 v) {
        return this.contains(v.x, v.y, v.z);
    }

    public boolean contains(double x, double y, double z) {
        return x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY && z >= this.minZ && z < this.maxZ;
    }

    public double getXsize() {
        return this.maxX - this.minX;
    }

    public Vec3 getCenter() {
        return new Vec3((this.minX + this.maxX) / 2, (this.minY + this.maxY) / 2, (this.minZ + this.maxZ) / 2);
    }

    /**
     * A segment that starts inside the box gives its start point here, because t0 stays 0;
     * Minecraft's AABB.clip only reports a hit where the segment enters through a face, so it
     * returns empty for such a segment.
     */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double t0 = 0;
        double t1 = 1;
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {this.minX, this.minY, this.minZ};
        double[] max = {this.maxX, this.maxY, this.maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(delta[i]) < 1.0E-9) {
                if (start[i] < min[i] || start[i] > max[i]) {
                    return Optional.empty();
                }
                continue;
            }
            double a = (min[i] - start[i]) / delta[i];
            double b = (max[i] - start[i]) / delta[i];
            t0 = Math.max(t0, Math.min(a, b));
            t1 = Math.min(t1, Math.max(a, b));
            if (t0 > t1) {
                return Optional.empty();
            }
        }
        return Optional.of(from.lerp(to, t0));
    }

    @Override
    public String toString() {
        return "AABB[" + this.minX + ", " + this.minY + ", " + this.minZ + "] -> [" + this.maxX + ", " + this.maxY + ", " + this.maxZ + "]";
    }
}
