// Stand-in for Minecraft's BlockCollisions.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class BlockCollisions<T> implements Iterator<T> {
    private final Iterator<T> found;

    /**
     * Treats every motion-blocking block as a full cube and ignores onlySuffocating and entity;
     * Minecraft uses each block's own collision shape.
     */
    public BlockCollisions(Level level, Entity entity, AABB box, boolean onlySuffocating, BiFunction<BlockPos.MutableBlockPos, AABB, T> result) {
        List<T> hits = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    cursor.set(x, y, z);
                    if (level.getBlockState(cursor).blocksMotion() && new AABB(cursor).intersects(box)) {
                        hits.add(result.apply(cursor, new AABB(cursor)));
                    }
                }
            }
        }
        this.found = hits.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.found.hasNext();
    }

    @Override
    public T next() {
        return this.found.next();
    }
}
