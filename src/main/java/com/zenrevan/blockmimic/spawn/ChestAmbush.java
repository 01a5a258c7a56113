package com.zenrevan.blockmimic.spawn;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.config.MimicMode;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.registry.ModBlockTags;
import com.zenrevan.blockmimic.registry.ModEntities;
import com.zenrevan.blockmimic.stat.MimicStatResolver;
import com.zenrevan.blockmimic.stat.MimicStats;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Right-click a container tagged as ambushable and it may erupt into a mimic,
 * carrying whatever was inside.
 */
public final class ChestAmbush {

    /** A dimension-qualified container, so two worlds never cool each other down. */
    private record Chest(ResourceKey<Level> dimension, BlockPos pos) {}

    /** ~1 minute between ambushes for the same container. */
    private static final int COOLDOWN_TICKS = 20 * 60;

    /** Enforce the cooldown map's size when we climb past this many entries. */
    private static final int MAX_TRACKED = 256;

    /** When each container last provoked a mimic. */
    private static final Map<Chest, Long> RECENT = new HashMap<>();

    private ChestAmbush() {}

    /**
     * Called once at setup; registering again would run every right-click check twice.
     */
    public static void register() {
        InteractionEvent.RIGHT_CLICK_BLOCK.register(ChestAmbush::onRightClick);
    }

    /** Clear cooldowns between singleplayer sessions. */
    public static void clear() {
        RECENT.clear();
    }

    /**
     * Only server-side main-hand clicks by a standing player on an ambush-tagged block reach the
     * roll; everything else passes through untouched.
     */
    private static EventResult onRightClick(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        if (hand != InteractionHand.MAIN_HAND) return EventResult.pass();
        if (!(player instanceof ServerPlayer serverPlayer)) return EventResult.pass();
        if (!(player.level() instanceof ServerLevel level)) return EventResult.pass();
        // Sneak-clicks are left alone.
        if (player.isSecondaryUseActive()) return EventResult.pass();

        BlockState state = level.getBlockState(pos);
        if (!state.is(ModBlockTags.AMBUSH)) return EventResult.pass();
        if (!shouldAmbush(level, pos, serverPlayer, state)) return EventResult.pass();

        // The cooldown is recorded only after a successful spawn, so a failed spawn leaves the
        // container free to try again next click.
        if (!spawn(level, pos, serverPlayer, state)) return EventResult.pass();
        remember(level, pos);
        // False interrupts the other handlers, so the container stays shut.
        return EventResult.interruptFalse();
    }

    private static boolean shouldAmbush(ServerLevel level, BlockPos pos, ServerPlayer player, BlockState state) {
        BlockMimicConfig cfg = BlockMimicConfig.get();
        if (cfg.chestAmbushChance <= 0) return false;
        if (!MimicSpawnGate.allowsPlayer(level, player, cfg)) return false;

        // Still cooling down for this container?
        Long last = RECENT.get(new Chest(level.dimension(), pos));
        // Game time is per level, so the cooldown is measured on the clicked container's own
        // dimension clock.
        if (last != null && level.getGameTime() - last < COOLDOWN_TICKS) return false;

        // The shared caps still apply.
        if (!MimicSpawnGate.hasRoom(level, pos, player, cfg, MimicSpawnGate.Origin.AMBUSH, false, false))
            return false;

        // Streamer mode skips the roll; only the cooldown and the caps apply.
        if (BlockMimicWorldState.effective(level.getServer()) == MimicMode.STREAMER) return true;

        // nextDouble is in [0, 1), so a chance of 1 or more always ambushes, and 0.25 ambushes
        // about one click in four.
        return level.getRandom().nextDouble() < cfg.chestAmbushChance;
    }

    private static boolean spawn(ServerLevel level, BlockPos pos, ServerPlayer player, BlockState state) {
        // A spot is found before the container is touched, so a null entity or a blocked spot
        // leaves the chest and its items as they were.
        BlockMimicEntity mimic = ModEntities.BLOCK_MIMIC.get().create(level, EntitySpawnReason.TRIGGERED);
        if (mimic == null) return false;
        mimic.setBlockState(state);

        BlockPos spawnPos = findSpot(level, mimic, pos, player);
        if (spawnPos == null) return false;

        // Take the contents out before anything can spill: the items ride along
        // inside the mimic instead.
        List<ItemStack> carried = takeContents(level, pos, state);

        // Turns the mimic to face the player. atan2 gives the angle in radians; the -90 moves it
        // onto Minecraft's yaw, where 0 faces south.
        float yaw = (float) (Mth.atan2(player.getZ() - (spawnPos.getZ() + 0.5), player.getX() - (spawnPos.getX() + 0.5)) * Mth.RAD_TO_DEG) - 90.0F;
        mimic.snapTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, yaw, 0.0F);
        mimic.setYHeadRot(yaw);
        mimic.setYBodyRot(yaw);

        MimicStats stats = MimicStatResolver.stats(level, state, level.getDifficulty());
        // The final 0 is the experience the mimic carries; an ambush carries none.
        mimic.setupSpawn(state, stats, player.getUUID(), pos, carried, 0);
        // Mark it as carrying a container's contents.
        mimic.setCarriesContainer(true);

        // By now the block and its contents are gone, so a failed add drops them at the old spot
        // rather than losing them.
        if (!level.addFreshEntity(mimic)) {
            // The chest is already empty; do not eat the loot on top of that.
            for (ItemStack stack : carried)
                Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
            return false;
        }
        // Tracking comes after a successful add, so the per-player and server counts only include
        // mimics that exist.
        MimicTracker.track(mimic, player.getUUID());
        MimicTracker.recordSpawn(level.getServer());
        mimic.setTarget(player);

        SoundType sound = state.getSoundType();
        level.playSound(null, mimic.getX(), mimic.getY(), mimic.getZ(),
                sound.getBreakSound(), SoundSource.HOSTILE, sound.getVolume() * 1.2F, sound.getPitch() * 0.7F);
        mimic.burstParticles(level, 16);
        return true;
    }

    /**
     * Empty the container entity and take the block itself. The block is gone
     * but its contents — and an item that places it again — ride along.
     */
    private static List<ItemStack> takeContents(ServerLevel level, BlockPos pos, BlockState state) {
        List<ItemStack> carried = new ArrayList<>();
        // Stacks are copied before clearContent, so the carried list does not share stacks with
        // the emptied container.
        if (level.getBlockEntity(pos) instanceof Container container) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                ItemStack stack = container.getItem(i);
                if (!stack.isEmpty()) carried.add(stack.copy());
            }
            container.clearContent();
        }
        // Blocks without an item form give an empty stack, and those are skipped.
        ItemStack item = new ItemStack(state.getBlock());
        if (!item.isEmpty()) carried.add(item);

        // The contents are cleared before removal, so taking the block spills nothing.
        level.removeBlock(pos, false);
        return carried;
    }

    private static @Nullable BlockPos findSpot(ServerLevel level, BlockMimicEntity mimic, BlockPos pos, ServerPlayer player) {
        // Only the horizontal offset counts, so the first candidate is always a side neighbour,
        // never above or below.
        Direction toward = Direction.getApproximateNearest(
                player.getX() - (pos.getX() + 0.5), 0.0, player.getZ() - (pos.getZ() + 0.5));
        // Toward the player first, then above, then the sides and finally behind.
        BlockPos[] candidates = {pos.relative(toward), pos.above(),
                pos.relative(toward.getClockWise()), pos.relative(toward.getCounterClockWise()), pos.relative(toward.getOpposite())};
        for (BlockPos candidate : candidates) {
            // Each candidate is tested with the mimic's own hitbox; the position is set for real
            // later in spawn.
            mimic.snapTo(candidate.getX() + 0.5, candidate.getY(), candidate.getZ() + 0.5, 0.0F, 0.0F);
            // immutable makes sure the returned position is not a shared mutable instance.
            if (level.noCollision(mimic)) return candidate.immutable();
        }
        return null;
    }

    private static void remember(ServerLevel level, BlockPos pos) {
        // Drop expired entries once the map has grown past the cap.
        if (RECENT.size() > MAX_TRACKED) {
            long now = level.getGameTime();
            // Entries are only pruned when a new one is recorded; expired entries never block an
            // ambush, since the cooldown check compares times.
            RECENT.entrySet().removeIf(e -> now - e.getValue() >= COOLDOWN_TICKS);
        }
        RECENT.put(new Chest(level.dimension(), pos.immutable()), level.getGameTime());
    }
}
