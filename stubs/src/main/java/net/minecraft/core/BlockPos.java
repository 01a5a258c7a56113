// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import java.util.*;

import com.mojang.serialization.Codec;
import net.minecraft.world.phys.Vec3;

public class BlockPos implements Comparable<BlockPos> {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
            list -> list.size() == 3
                    ? com.mojang.serialization.DataResult.success(new BlockPos(list.get(0), list.get(1), list.get(2)))
                    : com.mojang.serialization.DataResult.error(() -> "Block position needs 3 values, found " + list),
            pos -> List.of(pos.getX(), pos.getY(), pos.getZ()));
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Vec3 v) {
        return containing(v.x, v.y, v.z);
    }

    /**
     * Unlike Minecraft, where betweenClosed walks the box lazily through one reused mutable cursor
     * that callers must copy with immutable(), this stub builds every position up front as a
     * separate object. It also visits them in a different order: y outermost, then x, then z.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> all = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++) {
            for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) {
                for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++) {
                    all.add(new BlockPos(x, y, z));
                }
            }
        }
        return all;
    }

    public static Iterable<BlockPos> withinManhattan(BlockPos center, int radius) {
        List<BlockPos> all = new ArrayList<>();
        for (BlockPos pos : withinManhattan(center, radius, radius, radius)) {
            if (pos.distManhattan(center) <= radius) {
                all.add(pos);
            }
        }
        return all;
    }

    public static Iterable<BlockPos> withinManhattan(BlockPos center, int rx, int ry, int rz) {
        List<BlockPos> all = new ArrayList<>();
        for (BlockPos pos : betweenClosed(center.offset(-rx, -ry, -rz), center.offset(rx, ry, rz))) {
            all.add(pos);
        }
        all.sort(Comparator.comparingInt(pos -> pos.distManhattan(center)));
        return all;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getZ() {
        return this.z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(this.x + dx, this.y + dy, this.z + dz);
    }

    public BlockPos offset(BlockPos other) {
        return this.offset(other.getX(), other.getY(), other.getZ());
    }

    public BlockPos relative(Direction direction) {
        return this.relative(direction, 1);
    }

    public BlockPos relative(Direction direction, int n) {
        return this.offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    public BlockPos above() {
        return this.offset(0, 1, 0);
    }

    public BlockPos above(int n) {
        return this.offset(0, n, 0);
    }

    public BlockPos below() {
        return this.offset(0, -1, 0);
    }

    public BlockPos north() {
        return this.offset(0, 0, -1);
    }

    public BlockPos south() {
        return this.offset(0, 0, 1);
    }

    public BlockPos east() {
        return this.offset(1, 0, 0);
    }

    public BlockPos west() {
        return this.offset(-1, 0, 0);
    }

    /**
     * Minecraft returns this for an ordinary BlockPos and copies only for MutableBlockPos; this
     * stub always allocates a copy.
     */
    public BlockPos immutable() {
        return new BlockPos(this.x, this.y, this.z);
    }

    public double distSqr(BlockPos other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int distManhattan(BlockPos other) {
        return Math.abs(this.x - other.x) + Math.abs(this.y - other.y) + Math.abs(this.z - other.z);
    }

    public double distToCenterSqr(Vec3 pos) {
        return Vec3.atCenterOf(this).distanceToSqr(pos);
    }

    public Vec3 getCenter() {
        return Vec3.atCenterOf(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == this.x && p.y == this.y && p.z == this.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public int compareTo(BlockPos o) {
        return this.y != o.y ? Integer.compare(this.y, o.y) : this.z != o.z ? Integer.compare(this.z, o.z) : Integer.compare(this.x, o.x);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos set(BlockPos pos) {
            return this.set(pos.getX(), pos.getY(), pos.getZ());
        }
    }
}
