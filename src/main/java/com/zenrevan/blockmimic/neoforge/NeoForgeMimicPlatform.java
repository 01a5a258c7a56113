/*
 * Implements the loader seam on NeoForge by passing each call to NeoForge's own BlockState and
 * player methods and to NeoForge events. harvest takes the drop list, wraps each stack in an
 * ItemEntity at the block centre so BlockDropsEvent listeners can edit or cancel the drops, then
 * unwraps what is left. It adds block experience captured by XpCapture to the event's experience.
 * afterBlockRemoved is not overridden, so it keeps the interface's empty default.
 */
package com.zenrevan.blockmimic.neoforge;

import com.zenrevan.blockmimic.drop.XpCapture;
import com.zenrevan.blockmimic.platform.MimicPlatform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.jspecify.annotations.Nullable;

/**
 * NeoForge-Umsetzung der {@link MimicPlatform}: Block.getDrops, BlockDropsEvent und
 * EventHooks.onPlayerDestroyItem.
 */
public final class NeoForgeMimicPlatform implements MimicPlatform {
    @Override
    public boolean isFakePlayer(ServerPlayer player) {
        return player.isFakePlayer();
    }

    @Override
    public boolean canHarvest(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        return state.canHarvestBlock(level, pos, player);
    }

    @Override
    public boolean removeBlockByPlayer(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player, ItemStack toolCopy, boolean canHarvest) {
        return state.onDestroyedByPlayer(level, pos, player, toolCopy, canHarvest, level.getFluidState(pos));
    }

    @Override
    public Harvest harvest(ServerLevel level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ServerPlayer player, ItemStack tool) {
        Vec3 center = Vec3.atCenterOf(pos);
        List<ItemEntity> carriers = new ArrayList<>();
        for (ItemStack stack : Block.getDrops(state, level, pos, blockEntity, player, tool)) {
            // These entities are never added to the level here; they only carry the stacks so the
            // event can see and change them.
            carriers.add(new ItemEntity(level, center.x, center.y, center.z, stack));
        }
        BlockDropsEvent event = new BlockDropsEvent(level, pos, state, blockEntity, carriers, player, tool);
        NeoForge.EVENT_BUS.post(event);
        // A cancelled event yields no drops and no experience, and spawnAfterBreak is then never
        // run.
        if (event.isCanceled()) return Harvest.NOTHING;
        List<ItemStack> drops = new ArrayList<>();
        for (ItemEntity carrier : event.getDrops()) {
            // The stacks are read after the event, so any listener edits to the list or its
            // entities are kept.
            drops.add(carrier.getItem());
        }
        // Von spawnAfterBreak ausgelöste Block-XP abfangen und zur Event-XP addieren.
        int experience = XpCapture.capture(
                () -> state.spawnAfterBreak(level, pos, tool, false));
        // Negative event experience counts as zero: captured 3 with event -5 gives 3, and captured
        // 3 with event 2 gives 5.
        return new Harvest(drops, experience + Math.max(0, event.getDroppedExperience()));
    }

    @Override
    public void onToolDestroyed(ServerPlayer player, ItemStack destroyedWith) {
        // Always reported as the main hand, matching the main-hand item that the break hook passes
        // to the spawner.
        EventHooks.onPlayerDestroyItem(player, destroyedWith, InteractionHand.MAIN_HAND);
    }
}
