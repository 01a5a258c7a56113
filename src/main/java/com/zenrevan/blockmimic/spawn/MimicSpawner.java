package com.zenrevan.blockmimic.spawn;

import com.zenrevan.blockmimic.BlockMimicMod;
import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.config.MimicMode;
import com.zenrevan.blockmimic.drop.DeferredDrops;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.platform.MimicPlatform;
import com.zenrevan.blockmimic.platform.MimicPlatforms;
import com.zenrevan.blockmimic.registry.ModEntities;
import com.zenrevan.blockmimic.stat.MimicStatResolver;
import com.zenrevan.blockmimic.stat.MimicStats;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockCollisions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GameMasterBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class MimicSpawner {
    // Candidate spots: the broken block's own space, above it, the four sides,
    // then below.
    private static final BlockPos[] OFFSETS = {
            BlockPos.ZERO, BlockPos.ZERO.above(),
            BlockPos.ZERO.north(), BlockPos.ZERO.south(),
            BlockPos.ZERO.east(), BlockPos.ZERO.west(),
            BlockPos.ZERO.below()
    };

    private MimicSpawner() {}

    /**
     * Tries to turn a block the player is mining into a mimic. Returns true once
     * the break has been handled here, false when the normal break should go ahead.
     */
    public static boolean trySpawn(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player, ItemStack tool) {
        BlockMimicConfig cfg = BlockMimicConfig.get();
        MimicMode mode = BlockMimicWorldState.effective(level.getServer());
        MimicPlatform platform = MimicPlatforms.get();
        if (!MimicSpawnGate.allowsPlayer(level, player, cfg)) return false;

        boolean creative = player.preventsBlockDrops();
        if (!mayBreak(level, pos, state, player, tool)) return false;

        // Ineligible blocks are filtered out before rolling.
        if (!MimicStatResolver.isEligible(level, state)) return false;

        MimicStats stats = MimicStatResolver.stats(level, state, level.getDifficulty());

        // A lure or streamer mode skips the chance roll.
        boolean lured = MimicLure.isOpen(level.getServer(), player.getUUID());
        // A chance of 1 or more skips the random draw entirely.
        if (!(lured || mode == MimicMode.STREAMER)
                && stats.chance() < 1.0
                && level.getRandom().nextDouble() >= stats.chance()) return false;

        // The caps come after the roll, so failed rolls never pay for entity counting.
        if (!MimicSpawnGate.hasRoom(level, pos, player, cfg, MimicSpawnGate.Origin.MINING, stats.soft(), lured)) return false;

        BlockMimicEntity mimic = ModEntities.BLOCK_MIMIC.get().create(level, EntitySpawnReason.TRIGGERED);
        if (mimic == null) return false;
        mimic.setBlockState(state);

        // Find the spawn BEFORE committing to the break: if no free space exists, abort with nothing lost.
        float yaw = (float) (Mth.atan2(player.getZ() - (pos.getZ() + 0.5), player.getX() - (pos.getX() + 0.5)) * Mth.RAD_TO_DEG) - 90.0F;
        BlockPos spawnPos = findSpawnPos(level, mimic, pos, yaw);
        if (spawnPos == null) return false;

        // Keep the block's entity data before it is removed.
        Block block = state.getBlock();
        // Read before removal, because the harvest and afterBlockRemoved need the block entity
        // once the block is gone.
        @Nullable BlockEntity blockEntity = level.getBlockEntity(pos);

        BlockState adjustedState = block.playerWillDestroy(level, pos, state, player);
        // Copied before mineBlock can damage or empty the tool, so the harvest and the broken-tool
        // callback see it as it was.
        ItemStack destroyedWith = tool.copy();
        boolean harvest = !creative && platform.canHarvest(level, pos, adjustedState, player);
        if (!platform.removeBlockByPlayer(level, pos, adjustedState, player, destroyedWith.copy(), harvest)) {
            // A platform veto leaves the source block untouched; spawning would duplicate it.
            return true;
        }
        platform.afterBlockRemoved(level, player, pos, adjustedState, blockEntity);
        block.destroy(level, pos, adjustedState);

        MimicPlatform.Harvest extracted = MimicPlatform.Harvest.NOTHING;
        if (!creative) {
            // The player really mined it, so their tool takes the wear.
            tool.mineBlock(level, adjustedState, pos, player);
            // An empty tool after a non-empty copy means this break used it up.
            if (tool.isEmpty() && !destroyedWith.isEmpty()) platform.onToolDestroyed(player, destroyedWith);
            if (harvest) {
                player.awardStat(Stats.BLOCK_MINED.get(block));
                player.causeFoodExhaustion(0.005F);
                // Extract the loot now - it rides with the mimic instead of being spawned as an item.
                extracted = platform.harvest(level, pos, adjustedState, blockEntity, player, destroyedWith);
            }
        }

        mimic.setYHeadRot(yaw);
        mimic.setYBodyRot(yaw);
        // Drops and experience are empty for creative players and non-harvests, so the mimic
        // carries nothing in those cases.
        mimic.setupSpawn(adjustedState, stats, player.getUUID(), pos, extracted.drops(), extracted.experience());

        // The block is already broken, so a failed add drops the loot at the spawn spot instead of
        // losing it.
        if (!level.addFreshEntity(mimic)) {
            BlockMimicMod.LOGGER.error("Could not add a block mimic at {}; dropping its loot instead", spawnPos);
            DeferredDrops.emit(level, Vec3.atCenterOf(spawnPos), extracted.drops(), extracted.experience());
            return true;
        }
        MimicTracker.track(mimic, player.getUUID());
        MimicTracker.recordSpawn(level.getServer());
        // The lure is only spent for a mimic that really entered the world.
        if (lured) MimicLure.spend(level.getServer(), player.getUUID());

        SoundType sound = adjustedState.getSoundType();
        // Soft mimics sound quieter; all are pitched down a touch.
        level.playSound(null, mimic.getX(), mimic.getY(), mimic.getZ(),
                sound.getBreakSound(), SoundSource.HOSTILE,
                sound.getVolume() * (stats.soft() ? 0.6F : 1.1F), sound.getPitch() * 0.75F);
        mimic.burstParticles(level, stats.soft() ? 8 : 16);
        return true;
    }

    private static boolean mayBreak(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player, ItemStack tool) {
        if (!tool.canDestroyBlock(state, level, pos, player)) return false;
        // Command and structure blocks need operator rights, as in a normal break.
        if (state.getBlock() instanceof GameMasterBlock && !player.canUseGameMasterBlocks())
            return false;
        return !player.blockActionRestricted(level, pos, player.gameMode());
    }

    private static @Nullable BlockPos findSpawnPos(ServerLevel level, BlockMimicEntity mimic, BlockPos pos, float yaw) {
        for (BlockPos offset : OFFSETS) {
            BlockPos candidate = pos.offset(offset);
            mimic.snapTo(candidate.getX() + 0.5, candidate.getY(), candidate.getZ() + 0.5, yaw, 0.0F);
            // Passes the broken position, not the candidate, so the block being mined is the only
            // collision allowed at every candidate.
            if (isFree(level, mimic, pos)) return candidate;
        }
        return null;
    }

    private static boolean isFree(ServerLevel level, BlockMimicEntity mimic, BlockPos broken) {
        AABB box = mimic.getBoundingBox();
        // Entities and the world border are checked separately, because the block-collision loop
        // below only covers blocks.
        if (!level.noEntityCollision(mimic, box) || !level.noBorderCollision(mimic, box)) return false;
        // Only the block being mined may overlap: it is being removed in the same tick.
        BlockCollisions<BlockPos> collisions = new BlockCollisions<>(level, mimic, box, false, (p, shape) -> p.immutable());
        while (collisions.hasNext()) {
            if (!collisions.next().equals(broken)) return false;
        }
        return true;
    }
}
