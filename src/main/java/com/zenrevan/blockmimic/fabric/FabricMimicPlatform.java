/*
 * Implements the shared MimicPlatform contract with Fabric and vanilla calls. The shared code asks
 * it whether a player is a Fabric FakePlayer and whether the held tool can harvest a block. It
 * also has it remove the block, fire Fabric's after-break listeners, and collect drops and
 * experience as a Harvest.
 */
package com.zenrevan.blockmimic.fabric;

import com.zenrevan.blockmimic.drop.XpCapture;
import com.zenrevan.blockmimic.platform.MimicPlatform;

import java.util.List;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class FabricMimicPlatform implements MimicPlatform {

    @Override
    public boolean isFakePlayer(ServerPlayer player) {
        return player instanceof FakePlayer;
    }

    @Override
    public boolean canHarvest(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        // Only the player's correct-tool test decides this; level and pos are not consulted.
        return player.hasCorrectToolForDrops(state);
    }

    // On Fabric the block is simply removed; the toolCopy/canHarvest inputs are unused here.
    @Override
    public boolean removeBlockByPlayer(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player,
            ItemStack toolCopy, boolean canHarvest) {
        // isMoving is false; the result is whatever Level.removeBlock reports about the block
        // changing.
        return level.removeBlock(pos, false);
    }

    @Override
    public void afterBlockRemoved(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state,
            @Nullable BlockEntity blockEntity) {
        // Calls Fabric's AFTER listeners directly, so they still hear about a removal that
        // happened outside the vanilla break path.
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
    }

    @Override
    public Harvest harvest(ServerLevel level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity,
            ServerPlayer player, ItemStack tool) {
        // Drops are built before spawnAfterBreak runs, from the same state, block entity and tool.
        List<ItemStack> drops = Block.getDrops(state, level, pos, blockEntity, player, tool);
        // The true argument lets spawnAfterBreak drop experience, and the int that
        // XpCapture.capture returns around it becomes the Harvest's experience.
        int experience = XpCapture.capture(() -> state.spawnAfterBreak(level, pos, tool, true));
        return new Harvest(drops, experience);
    }
}
