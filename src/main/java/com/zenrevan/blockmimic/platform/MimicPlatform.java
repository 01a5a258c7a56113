package com.zenrevan.blockmimic.platform;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Loader-Naht der Mimic-Engine: Fake-Player-Erkennung, Abbau-Pruefung, Blockentfernung und
 * Drop-/Erfahrungsermittlung je Loader.
 */
public interface MimicPlatform {

    /**
     * Used so automated breakers can be handled apart from real players.
     */
    boolean isFakePlayer(ServerPlayer player);

    /** Ob der Spieler den Block mit Drops abbauen kann. */
    boolean canHarvest(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player);

    /** Entfernt den Block im Namen des Spielers. */
    boolean removeBlockByPlayer(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player, ItemStack toolCopy, boolean canHarvest);

    /** Nachlauf nach dem Entfernen des Blocks; standardmaessig leer. */
    default void afterBlockRemoved(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity) {}

    /** Ermittelt Drops und Block-Erfahrung fuer den Abbau mit {@code tool}. */
    Harvest harvest(ServerLevel level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ServerPlayer player, ItemStack tool);

    /** Meldet ein beim Abbau zerstoertes Werkzeug; standardmaessig leer. */
    default void onToolDestroyed(ServerPlayer player, ItemStack destroyedWith) {}

    record Harvest(List<ItemStack> drops, int experience) {
        /**
         * Shared empty result with an immutable list; callers must not add drops to it.
         */
        public static final Harvest NOTHING = new Harvest(List.of(), 0);
    }
}
