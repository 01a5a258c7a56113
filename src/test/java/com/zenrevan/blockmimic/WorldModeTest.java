/*
 * Covers the per-world mimic mode: the picker screen on the owner's first join, who may change the
 * mode by screen or command, and its survival across a restart. It also covers what /blockmimic
 * check reports for the block in view. Each test starts a NeoForge server with a client; `join`
 * places a player directly with a fresh random UUID.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.*;

import com.zenrevan.blockmimic.client.BlockMimicClientConfig;
import com.zenrevan.blockmimic.config.*;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WorldModeTest {
    private static ServerPlayer join(MinecraftServer server, String name) {
        return server.placeNewPlayer(new NameAndId(UUID.randomUUID(), name), true);
    }

    @Test
    void ownerPicksStreamerInTheFirstJoinPicker() throws Exception {
        Minecraft client = Minecraft.start();
        MinecraftServer server = LoaderStartCheck.start("neoforge", true);
        ServerPlayer owner = join(server, "Owner");
        // The owner's first join opens the picker. The second button is Streamer, and pressing it
        // closes the screen, records the choice and tells the owner.
        assertEquals("Block Mimic Mode, Welcome! Choose how mimics behave in this world.", client.gui.screen.getNarrationMessage().getString());
        client.gui.screen.widgets(Button.class).get(1).press();
        assertNull(client.gui.screen);
        assertEquals(MimicMode.STREAMER, BlockMimicWorldState.chosen(server));
        assertEquals("Mimic mode set to Streamer", owner.messages.get(0).getString());
        // The mode command reopens the screen showing the current mode; pressing its first
        // checkbox writes false into the client config file.
        server.runCommand(owner, "/blockmimic mode");
        assertEquals("Block Mimic Mode, Current mode: Streamer", client.gui.screen.getNarrationMessage().getString());
        client.gui.screen.widgets(Checkbox.class).get(0).press();
        assertTrue(Files.readString(BlockMimicClientConfig.path()).contains("false"));
    }

    @Test
    void onlyTheOwnerOrAGameMasterChangesTheModeAndItOutlivesARestart() throws Exception {
        Minecraft client = Minecraft.start();
        MinecraftServer server = LoaderStartCheck.start("neoforge", true);
        // A mode string in the config overrides the effective mode; it is then set back to default
        // for the rest of the test.
        BlockMimicConfig.get().mode = "streamer";
        assertEquals(MimicMode.STREAMER, BlockMimicWorldState.effective(server));
        BlockMimicConfig.get().mode = "default";
        ServerPlayer owner = Main.joinOnStoneFloor(server, "Owner");
        // For this owner, the command replies in chat with the current mode.
        server.runCommand(owner, "/blockmimic mode");
        assertEquals("Mimic mode: Default", owner.messages.get(0).getString());
        ServerPlayer guest = join(server, "Guest");
        // A guest's join opens no picker. The guest's mode command does open the screen, where the
        // Streamer button refuses the press and carries a tooltip.
        assertNull(client.gui.screen);
        server.runCommand(guest, "/blockmimic mode");
        Button streamer = client.gui.screen.widgets(Button.class).get(1);
        assertFalse(streamer.press());
        assertNotNull(streamer.getTooltip());
        // The guest's command returns 0. After the guest is made an operator, the console sets the
        // mode and the guest sees the bracketed broadcast.
        assertEquals(0, server.runCommand(guest, "/blockmimic mode streamer"));
        server.setOperator(guest.nameAndId(), true);
        assertEquals(1, server.runConsoleCommand("/blockmimic mode streamer"));
        assertEquals("[Server: Mimic mode set to Streamer]", guest.messages.get(guest.messages.size() - 1).getString());
        server.stop();
        // A new server on the same world folder must read back the chosen mode.
        MinecraftServer restarted = new MinecraftServer(server.getWorldFolder(), false);
        restarted.start();
        assertEquals(MimicMode.STREAMER, BlockMimicWorldState.chosen(restarted));
    }

    @Test
    void checkTellsWhatTheBlockInViewWouldBe() throws Exception {
        MinecraftServer server = LoaderStartCheck.start("neoforge", true);
        ServerPlayer player = Main.joinOnStoneFloor(server, "Player");
        // Pitch 90 looks straight down at the floor under the player.
        player.setXRot(90F);
        assertEquals(1, server.runCommand(player, "/blockmimic check"));
        // The cobweb at the player's feet is in view and gets reported. The chest below is
        // refused, looking up finds nothing, and the console is refused; each refusal returns 0.
        server.overworld().setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.COBWEB.defaultBlockState());
        server.runCommand(player, "/blockmimic check");
        server.overworld().removeBlock(new BlockPos(0, 64, 0), false);
        server.overworld().setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.CHEST.defaultBlockState());
        assertEquals(0, server.runCommand(player, "/blockmimic check"));
        player.setXRot(-90F);
        assertEquals(0, server.runCommand(player, "/blockmimic check"));
        assertEquals(0, server.runConsoleCommand("/blockmimic check"));
        List<String> lines = player.messages.stream().map(m -> m.getString()).toList();
        // Each check gives a verdict line, plus a stats line when the block can become a mimic;
        // the console's refusal goes to the console messages, not to the player.
        assertEquals(List.of("Stone can become a mimic", "Health 23.1, attack 4.9, chance 9%, rarity 0, archetype Charger, food Stone Morsel",
                "Cobweb can become a mimic", "Health 14.0, attack 3.0, chance 12%, rarity 0, archetype Charger, food none",
                "Chest cannot become a mimic: it is a container or a spawner", "You are not looking at a block"), lines);
        assertEquals("Only a player can do that", server.consoleMessages.get(0).getString());
    }
}
