package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;

import com.google.gson.Gson;
import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.spawn.MimicSpawnGate;
import com.zenrevan.blockmimic.spawn.MimicSpawnGate.Origin;
import com.zenrevan.blockmimic.stat.MimicStatResolver;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class FabricMiningTest extends MiningCheck {
    @Override
    String loader() {
        return "fabric";
    }

    private static BlockMimicConfig cfg(String json) {
        return new Gson().fromJson(json, BlockMimicConfig.class);
    }

    private static boolean allows(ServerPlayer player, String json) {
        return MimicSpawnGate.allowsPlayer(player.level(), player, cfg(json));
    }

    private static boolean room(ServerPlayer player, String json, Origin origin, boolean soft, boolean lured) {
        return MimicSpawnGate.hasRoom(player.level(), new BlockPos(2, 63, 0), player, cfg(json), origin, soft, lured);
    }

    @Test
    void gateLetsOnlyRealPlayersThroughAsTheConfigSays() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerPlayer player = miner(server);
        assertTrue(allows(player, "{}"));
        assertFalse(allows(player, "{enabled:false}"));
        assertFalse(allows(FakePlayer.get(player.level()), "{}"));
        server.getWorldData().setDifficulty(Difficulty.PEACEFUL);
        assertTrue(allows(player, "{}"));
        assertFalse(allows(player, "{spawnOnPeaceful:false}"));
        player.setGameMode(GameType.CREATIVE);
        assertFalse(allows(player, "{}"));
        assertTrue(allows(player, "{spawnInCreative:true}"));
        player.setGameMode(GameType.SPECTATOR);
        assertFalse(allows(player, "{spawnInCreative:true}"));
    }

    @Test
    void eligibilityNamesWhyABlockCannotBeAMimic() throws IOException {
        ServerLevel level = LoaderStartCheck.start("fabric").overworld();
        BlockState[] states = {Blocks.STONE.defaultBlockState(), Blocks.AIR.defaultBlockState(), Blocks.BEDROCK.defaultBlockState(),
            Blocks.TNT.defaultBlockState(), Blocks.WATER.defaultBlockState(), Blocks.OAK_DOOR.defaultBlockState(),
            Blocks.WHITE_BED.defaultBlockState(), Blocks.CHEST.defaultBlockState(), Blocks.BARREL.defaultBlockState(),
            Blocks.PISTON.defaultBlockState().setValue(BlockStateProperties.EXTENDED, true), Blocks.DIRT.defaultBlockState()};
        String[] reasons = {"null", "air", "blacklist", "blacklist", "liquid", "double_block", "double_block", "container", "container",
            "extended_piston", "too_soft"};
        BlockMimicConfig.set(cfg("{minHardness:1}"));
        for (int i = 0; i < states.length; i++) {
            assertEquals(reasons[i], String.valueOf(MimicStatResolver.ineligibleReason(level, states[i])).replace("blockmimic.check.", ""));
        }
    }

    @Test
    void capsCountPerTickPlayerServerChunkAndSoftMimics() throws IOException {
        ServerPlayer player = miner(start("fabric", SURE));
        mine(player, new BlockPos(2, 63, 0));
        assertTrue(room(player, "{}", Origin.MINING, false, false));
        assertFalse(room(player, "{maxPerPlayer:1}", Origin.MINING, false, false));
        assertTrue(room(player, "{maxPerPlayer:1}", Origin.MINING, false, true));
        assertFalse(room(player, "{maxPerServer:1}", Origin.MINING, false, true));
        assertFalse(room(player, "{maxPerChunk:1}", Origin.MINING, false, false));
        assertTrue(room(player, "{maxPerChunk:1}", Origin.AMBUSH, false, false));
        assertFalse(room(player, "{maxSoftPerPlayer:0}", Origin.MINING, true, false));
        assertFalse(room(player, "{maxPerTick:1}", Origin.MINING, false, false));
        player.level().getServer().tickServer();
        assertTrue(room(player, "{maxPerTick:1}", Origin.MINING, false, false));
    }

    @Test
    void mimicTakesTheFirstFreeSpotElseTheBreakIsNormal() throws IOException {
        ServerPlayer player = miner(start("fabric", SURE));
        List<Entity> risen = mine(player, new BlockPos(0, 65, 0));
        assertEquals(new BlockPos(0, 66, 0), risen.get(0).blockPosition());
        risen.get(0).discard();
        player.level().setBorderSize(5);
        assertInstanceOf(ItemEntity.class, mine(player, new BlockPos(2, 64, 0)).get(0));
    }
}
