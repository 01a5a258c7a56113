/*
 * Runs the shared mining check on NeoForge, then checks in one long sequence: a config override at
 * start, migration and a broken file on disk, a data-pack override, the spawning game rule and a
 * data reload. `check` places the player at a fixed spot facing straight down and returns the last
 * chat line of /blockmimic check.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.*;

import com.google.gson.JsonParser;

import com.zenrevan.blockmimic.config.*;
import com.zenrevan.blockmimic.drop.MimicFood;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class NeoForgeMiningTest extends MiningCheck {
    @Override
    String loader() {
        return "neoforge";
    }

    private static String check(ServerPlayer player) {
        player.snapTo(0.5, 64, 0.5, 0, 90);
        player.level().getServer().runCommand(player, "/blockmimic check");
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void configOverridesAndGameRuleTakeEffect() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("neoforge", false, "{hpBase:40,mode:streamer}");
        assertTrue(check(miner(server)).startsWith("Health 58.9,"));
        assertEquals(MimicMode.STREAMER, BlockMimicWorldState.effective(server));
        Path config = BlockMimicConfig.path();
        // A config holding only hpScale 14.0 is expected to be rewritten on start with hpScale
        // 15.4 and configVersion 5.
        Files.writeString(config, "{hpScale:14.0}");
        LoaderStartCheck.start("neoforge");
        assertEquals(15.4, JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("hpScale").getAsDouble());
        assertTrue(Files.readString(config).contains("\"configVersion\": 5"));
        // A file that is not valid JSON is left as it is, and the config falls back to an hpBase
        // of 4.2. The check line from this state is kept as the baseline.
        Files.writeString(config, "{broken");
        server = LoaderStartCheck.start("neoforge");
        assertEquals("{broken", Files.readString(config));
        String curve = check(miner(server));
        assertEquals(4.2, BlockMimicConfig.get().hpBase);

        // The pack sits in the world's datapacks folder. The test expects stone.json's health of
        // 99 and chance of 100% to show, with wrong.json's chance of 2.0 not taking over.
        Path pack = Files.createDirectories(server.getWorldFolder().resolve("datapacks/p/data/p/blockmimic/override"));
        Files.writeString(pack.resolve("stone.json"), "{blocks:['stone'],health:99,chance:1.0,food:7}");
        Files.writeString(pack.resolve("wrong.json"), "{blocks:['stone'],chance:2.0}");
        server.stop();
        // The new server on the same world folder loads the pack and, later, the saved game rule.
        server = new MinecraftServer(server.getWorldFolder(), false);
        server.start();
        ServerPlayer player = miner(server);
        assertTrue(check(player).matches("Health 99.0, .* chance 100%.*"));
        assertEquals(7, MimicFood.foodValue(Blocks.STONE.defaultBlockState()));
        server.runConsoleCommand("/gamerule blockmimic:spawning false");
        server.stop();
        server = new MinecraftServer(server.getWorldFolder(), false);
        server.start();
        player = miner(server);
        // With spawning off, the first entity after the break is a dropped item, not a mimic.
        assertInstanceOf(ItemEntity.class, mine(player, new BlockPos(1, 63, 0)).get(0));
        Files.delete(pack.resolve("stone.json"));
        // Deleting the override and reloading must bring the check line back to the baseline.
        server.reloadData(true);
        assertEquals(curve, check(player));
    }
}
