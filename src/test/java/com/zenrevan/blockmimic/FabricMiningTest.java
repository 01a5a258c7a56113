/*
 * Runs the inherited `MiningCheck` tests on the fabric loader and adds fabric checks of the spawn
 * gate, eligibility reasons, spawn caps, default chance, rise placement, config migration and
 * datapack overrides. Each helper parses a one-off JSON string into a `BlockMimicConfig` with
 * Gson, reading unquoted keys leniently, and passes it straight to `MimicSpawnGate` or
 * `MimicStatResolver`. Most checks therefore use a fresh config rather than the loaded one.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.*;
import java.util.List;

import com.google.gson.Gson;
import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.spawn.MimicSpawnGate;
import com.zenrevan.blockmimic.spawn.MimicSpawnGate.Origin;
import com.zenrevan.blockmimic.stat.*;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class FabricMiningTest extends MiningCheck {
    @Override
    String loader() {
        return "fabric";
    }

    private static BlockMimicConfig cfg(String json) {
        return new Gson().fromJson(json, BlockMimicConfig.class);
    }

    /**
     * Looks up a vanilla block id in the minecraft namespace and returns its default state.
     */
    private static BlockState state(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(id)).defaultBlockState();
    }

    private static boolean allows(ServerPlayer player, String json) {
        return MimicSpawnGate.allowsPlayer(player.level(), player, cfg(json));
    }

    /**
     * Checks the caps at the player's current block position; `origin`, `soft` and `lured` are
     * passed through unchanged.
     */
    private static boolean room(ServerPlayer player, String json, Origin origin, boolean soft, boolean lured) {
        return MimicSpawnGate.hasRoom(player.level(), player.blockPosition(), player, cfg(json), origin, soft, lured);
    }

    /**
     * Resolves stats in the overworld at NORMAL difficulty, whatever the world's own difficulty
     * is.
     */
    private static MimicStats stats(MinecraftServer server, String id) {
        return MimicStatResolver.stats(server.overworld(), state(id), Difficulty.NORMAL);
    }

    @Test
    void gateLetsRealPlayersThroughAsConfigured() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerPlayer player = miner(server);
        assertFalse(allows(player, "{enabled:false}"));
        // A `FakePlayer` is refused even under the default config.
        assertFalse(allows(FakePlayer.get(player.level()), "{}"));
        // On peaceful the default config still allows spawns; only `spawnOnPeaceful:false` refuses
        // them.
        server.getWorldData().setDifficulty(Difficulty.PEACEFUL);
        assertTrue(allows(player, "{}"));
        assertFalse(allows(player, "{spawnOnPeaceful:false}"));
        player.setGameMode(GameType.CREATIVE);
        assertFalse(allows(player, "{}"));
        assertTrue(allows(player, "{spawnInCreative:true}"));
        // Spectators are refused even when `spawnInCreative` is true.
        player.setGameMode(GameType.SPECTATOR);
        assertFalse(allows(player, "{spawnInCreative:true}"));
    }

    @Test
    void eligibilityGivesTheReason() throws IOException {
        ServerLevel level = LoaderStartCheck.start("fabric").overworld();
        // Sets the shared config with `minHardness` 1, which is what makes dirt report `too_soft`.
        BlockMimicConfig.set(cfg("{minHardness:1}"));
        for (String c : ("stone=null air=air bedrock=blacklist tnt=blacklist water=liquid oak_door=double_block "
                + "white_bed=double_block chest=container dirt=too_soft").split(" ")) {
            String[] p = c.split("=");
            // Each entry is block=reason, where the reason is the key without the
            // `blockmimic.check.` prefix. Stone maps to "null" because `String.valueOf` of a null
            // reason gives "null", meaning stone is eligible.
            assertEquals(p[1], String.valueOf(MimicStatResolver.ineligibleReason(level, state(p[0]))).replace("blockmimic.check.", ""));
        }
    }

    @Test
    void capsCountTickPlayerServerChunkAndSoft() throws IOException {
        ServerPlayer player = miner(LoaderStartCheck.start("fabric", false, SURE));
        // One mimic already risen at (2,64,0) counts toward every cap that is checked below.
        mine(player, new BlockPos(2, 64, 0));
        assertFalse(room(player, "{maxPerPlayer:1}", Origin.MINING, false, false));
        // With `maxPerPlayer` 1 the lure flag lets the spawn through, but `maxPerServer` 1 refuses
        // it even when lured.
        assertTrue(room(player, "{maxPerPlayer:1}", Origin.MINING, false, true));
        assertFalse(room(player, "{maxPerServer:1}", Origin.MINING, false, true));
        assertFalse(room(player, "{maxPerChunk:1}", Origin.MINING, false, false));
        // A chunk cap of 1 stops a mining spawn but not an ambush spawn.
        assertTrue(room(player, "{maxPerChunk:1}", Origin.AMBUSH, false, false));
        assertFalse(room(player, "{maxSoftPerPlayer:0}", Origin.MINING, true, false));
        assertFalse(room(player, "{maxPerTick:1}", Origin.MINING, false, false));
        // The per-tick cap clears after one server tick.
        player.level().getServer().tickServer();
        assertTrue(room(player, "{maxPerTick:1}", Origin.MINING, false, false));
    }

    @Test
    void defaultChanceGivesSomeMimicsButMostlyNormalBreaks() throws IOException {
        ServerPlayer player = miner(LoaderStartCheck.start("fabric", false, "{}"));
        int risen = 0;
        // Two hundred stone breaks; every spawned entity is discarded and a tick is run each time,
        // so no cap carries over. The result must be between 1 and 99, that is, under half.
        for (int i = 0; i < 200; i++) {
            player.level().setBlockAndUpdate(new BlockPos(2, 64, 0), Blocks.STONE.defaultBlockState());
            for (Entity entity : mine(player, new BlockPos(2, 64, 0))) {
                risen += entity instanceof BlockMimicEntity ? 1 : 0;
                entity.discard();
            }
            player.level().getServer().tickServer();
        }
        assertTrue(risen > 0 && risen < 100, "risen " + risen);
    }

    @Test
    void firstFreeSpotElseNormalBreak() throws IOException {
        ServerPlayer player = miner(LoaderStartCheck.start("fabric", false, SURE));
        Entity risen = mine(player, new BlockPos(0, 65, 0)).get(0);
        // The mimic appears one block above the mined block.
        assertEquals(new BlockPos(0, 66, 0), risen.blockPosition());
        risen.discard();
        // With the border shrunk to 5, the break at (2,64,0) gives a plain item drop instead of a
        // mimic.
        player.level().setBorderSize(5);
        assertInstanceOf(ItemEntity.class, mine(player, new BlockPos(2, 64, 0)).get(0));
    }

    @Test
    void configMigratesAndSanitizesAndLaterOverridesWin() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        Path path = BlockMimicConfig.path();
        // A version-2 file is migrated to version 5. hpScale 22.0 comes back as 15.4, darkness
        // ticks 60 as 20, baseChance 7 as 1, NaN softSpeed as 0.05, maxPerTick -3 as 0 and
        // "Streamer" as "streamer"; hpCap and minHardness are kept.
        Files.writeString(path, "{configVersion:2,hpScale:22.0,hpCap:100,minHardness:0.3,bossEntranceDarknessTicks:60,"
                + "baseChance:7,softSpeed:NaN,maxPerTick:-3,mode:Streamer}");
        BlockMimicConfig c = BlockMimicConfig.load();
        assertEquals(List.of(5.0, 15.4, 100.0, 0.3, 20.0, 1.0, 0.05, 0.0, "streamer"), List.of((double) c.configVersion, c.hpScale,
                c.hpCap, c.minHardness, (double) c.bossEntranceDarknessTicks, c.baseChance, c.softSpeed, (double) c.maxPerTick, c.mode));
        // Loading also rewrites the file with keys the old file lacked, such as `lureSeconds`.
        assertTrue(Files.readString(path).contains("lureSeconds"));
        Files.writeString(path, "{configVersion:5,hpScale:22.0}");
        // At version 5 the same 22.0 stays unchanged, so the 15.4 came from migrating the old
        // version, not from a cap.
        assertEquals(22.0, BlockMimicConfig.load().hpScale);

        Path dir = Files.createDirectories(server.getWorldFolder().resolve("datapacks/p/data/p/blockmimic/override"));
        // a.json covers the `#c:ores` tag and netherite_block. b.json then sets iron_ore and
        // c.json sets gold_ore.
        Files.writeString(dir.resolve("a.json"), "{blocks:['#c:ores','netherite_block'],chance:0.5,health:50,rarity:0,glowing:true}");
        Files.writeString(dir.resolve("b.json"), "{blocks:'iron_ore',health:60}");
        Files.writeString(dir.resolve("c.json"), "{blocks:'gold_ore',health:2000}");
        server.reloadData(true);
        MimicStats iron = stats(server, "iron_ore");
        MimicStats diamond = stats(server, "diamond_ore");
        // Iron takes b.json's health of 60 but not a.json's chance of 0.5, so b's entry replaces
        // a's for iron rather than merging with it. Gold keeps a.json's health of 50, not c.json's
        // 2000.
        assertEquals(List.of(60.0, 50.0, 50.0, 0.5, 0, true), List.of(iron.health(), stats(server, "gold_ore").health(),
                diamond.health(), diamond.chance(), diamond.rarity(), diamond.glowing()));
        assertNotEquals(0.5, iron.chance());
        // netherite_block is listed in a.json, yet its chance reads 1.0.
        assertEquals(1.0, stats(server, "netherite_block").chance());
    }
}
