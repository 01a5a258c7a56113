// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected @Nullable Level level;
    protected boolean remove;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockPos getBlockPos() {
        return this.worldPosition;
    }

    public BlockState getBlockState() {
        return this.blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    public @Nullable Level getLevel() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * This body is empty here; Minecraft's setChanged marks the chunk for saving when a level is
     * set.
     */
    public void setChanged() {
    }

    public boolean isRemoved() {
        return this.remove;
    }
}
