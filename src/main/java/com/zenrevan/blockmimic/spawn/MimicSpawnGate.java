package com.zenrevan.blockmimic.spawn;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.config.MimicMode;
import com.zenrevan.blockmimic.platform.MimicPlatform;
import com.zenrevan.blockmimic.platform.MimicPlatforms;
import com.zenrevan.blockmimic.registry.ModEntities;
import com.zenrevan.blockmimic.registry.ModGameRules;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

/** Shared permission checks for every way a mimic can be born. */
public final class MimicSpawnGate {
    private MimicSpawnGate() {}

    /** Who may be the cause of a mimic: real, non-spectator players, with creative and peaceful gated by config. */
    public static boolean allowsPlayer(ServerLevel level, ServerPlayer player, BlockMimicConfig cfg) {
        // The config switch and the game rule must both be on before any player check runs.
        if (!cfg.enabled || !ModGameRules.spawningEnabled(level)) return false;
        MimicPlatform platform = MimicPlatforms.get();
        if (player.isSpectator() || platform.isFakePlayer(player)) return false;
        // preventsBlockDrops is used here as the creative-mode test.
        if (player.preventsBlockDrops() && !cfg.spawnInCreative) return false;
        return level.getDifficulty() != Difficulty.PEACEFUL || cfg.spawnOnPeaceful;
    }

    public enum Origin { MINING, AMBUSH }

    /** The shared caps; only mining counts against the per-chunk cap. */
    public static boolean hasRoom(ServerLevel level, BlockPos pos, ServerPlayer player, BlockMimicConfig cfg, Origin origin, boolean soft, boolean lured) {
        // The per-tick budget and the server-wide cap apply even to lured and streamer spawns.
        if (!MimicTracker.tickBudgetLeft(level.getServer(), cfg.maxPerTick)) return false;
        // Soft mimics have their own per-player cap.
        if (soft && MimicTracker.countSoftFor(player.getUUID()) >= cfg.maxSoftPerPlayer) return false;
        // A maxPerServer of 0 or less means no server-wide cap.
        if (cfg.maxPerServer > 0 && MimicTracker.countAll() >= cfg.maxPerServer) return false;
        // A lure or streamer mode lifts the per-player and per-chunk caps.
        if (lured || BlockMimicWorldState.effective(level.getServer()) == MimicMode.STREAMER) return true;
        if (MimicTracker.countFor(player.getUUID()) >= cfg.maxPerPlayer) return false;
        // Ambushes skip the per-chunk count, so they can go over a chunk's cap.
        return origin != Origin.MINING || countInChunk(level, pos) < cfg.maxPerChunk;
    }

    private static int countInChunk(ServerLevel level, BlockPos pos) {
        ChunkPos cp = ChunkPos.containing(pos);
        // The box spans the whole chunk column, from the level's min to max height, using
        // exclusive upper bounds.
        AABB box = new AABB(cp.getMinBlockX(), level.getMinY(), cp.getMinBlockZ(),
                cp.getMaxBlockX() + 1, level.getMaxY() + 1, cp.getMaxBlockZ() + 1);
        return level.getEntities(ModEntities.BLOCK_MIMIC.get(), box, Entity::isAlive).size();
    }
}
