// Stand-in for NeoForge's BlockDropsEvent.
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;
import org.jspecify.annotations.Nullable;

public class BlockDropsEvent extends Event implements ICancellableEvent {
    private final ServerLevel level;
    private final BlockPos pos;
    private final BlockState state;
    private final @Nullable BlockEntity blockEntity;
    private final List<ItemEntity> drops;
    private final @Nullable Entity breaker;
    private final int experience;

    /**
     * The tool only feeds the experience value and is not kept, and that value has no setter;
     * NeoForge's event exposes getTool and setDroppedExperience.
     */
    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity,
            List<ItemEntity> drops, @Nullable Entity breaker, ItemStack tool) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        this.blockEntity = blockEntity;
        this.drops = drops;
        this.breaker = breaker;
        this.experience = state.getExpDrop(level, pos, blockEntity, breaker, tool);
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public BlockState getState() {
        return this.state;
    }

    public @Nullable BlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    public List<ItemEntity> getDrops() {
        return this.drops;
    }

    public @Nullable Entity getBreaker() {
        return this.breaker;
    }

    public int getDroppedExperience() {
        return this.experience;
    }
}
