package com.zenrevan.blockmimic;

import static com.zenrevan.blockmimic.MimicDeathTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.registry.ModItems;
import com.zenrevan.blockmimic.spawn.MimicLure;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ChestAmbushTest {
    static final BlockPos CHEST = new BlockPos(0, 64, 3);

    // Right-clicks a chest of 5 apples; gives what opened, null when it rose as a mimic.
    static Container click(ServerPlayer player, InteractionHand hand) {
        player.level().setBlockAndUpdate(CHEST, Blocks.CHEST.defaultBlockState());
        ((Container) player.level().getBlockEntity(CHEST)).setItem(0, new ItemStack(Items.APPLE, 5));
        player.openedContainer = null;
        player.gameMode.useItemOn(hand, CHEST, Direction.UP);
        return player.openedContainer;
    }

    static String bar(ServerPlayer player, int back) {
        return player.actionBar.get(player.actionBar.size() - back).getString();
    }

    @Test
    void clickedChestRisesAsAMimicThatExpiresIntoItsApples() throws Exception {
        ServerPlayer player = start("neoforge");
        BlockMimicConfig.get().chestAmbushChance = 1;
        assertNull(click(player, InteractionHand.MAIN_HAND));
        var mimic = (BlockMimicEntity) player.level().getAllEntities().get(1);
        assertEquals(List.of(Blocks.AIR, Blocks.CHEST, player, true, 180), List.of(player.level().getBlockState(CHEST).getBlock(),
                mimic.getBlockState().getBlock(), mimic.getTarget(), mimic.carriesContainer(), Math.round(Math.abs(mimic.getYRot()))));
        BlockMimicConfig.get().lifeTicks = 1;
        player.getServer().tickServer();
        assertEquals(List.of("5 minecraft:apple", "1 minecraft:chest", "xp 0"), take(player.level()));
    }

    @Test
    void lureLetsTwelveMinedStonesRise() throws Exception {
        ServerPlayer player = start("neoforge");
        BlockMimicConfig.load();
        ItemStack lure = new ItemStack(ModItems.MIMIC_LURE.get(), 2);
        player.getInventory().setItem(0, lure);
        player.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.PASS, player.gameMode.useItem(InteractionHand.MAIN_HAND));
        assertEquals(List.of(1, 1), List.of(lure.getCount(), player.stats.get(Stats.ITEM_USED.get(lure.getItem()))));
        for (int i = 0; i < 12; i++) {
            mine(player, new BlockPos(3 * i - 16, 70, 9), Blocks.STONE);
            player.getServer().tickServer();
        }
        assertEquals(List.of("Mimic lure: 12 mimics left, 60s to go", "Mimic lure: 2 mimics left, 60s to go", "The mimic lure has faded"),
                player.actionBar.stream().map(c -> c.getString()).toList());
    }

    @Test
    void ambushSkipsOffHandSneakBlockedChestsAndCoolingChests() throws Exception {
        ServerPlayer player = start("neoforge");
        BlockMimicConfig.get().chestAmbushChance = BlockMimicConfig.get().lifeTicks = 1;
        assertNotNull(click(player, InteractionHand.OFF_HAND));
        player.setShiftKeyDown(true);
        assertNotNull(click(player, InteractionHand.MAIN_HAND));
        player.setShiftKeyDown(false);
        for (Direction side : List.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP)) {
            player.level().setBlockAndUpdate(CHEST.relative(side), Blocks.STONE.defaultBlockState());
        }
        assertEquals("5 minecraft:apple", click(player, InteractionHand.MAIN_HAND).getItem(0).toString());
        player.level().removeBlock(CHEST.north(), false);
        assertNull(click(player, InteractionHand.MAIN_HAND));
        assertNotNull(click(player, InteractionHand.MAIN_HAND));
        player.getServer().runTicks(1200);
        assertNull(click(player, InteractionHand.MAIN_HAND));
    }

    @Test
    void lureWindowAddsUpToItsCeilingAndLiftsOnlyThePlayerAndChunkCaps() throws Exception {
        ServerPlayer player = start("neoforge");
        var server = player.getServer();
        BlockMimicConfig.get().maxPerPlayer = BlockMimicConfig.get().maxPerChunk = 0;
        assertThrows(IndexOutOfBoundsException.class, () -> mine(player, new BlockPos(2, 64, 0), Blocks.STONE));
        MimicLure.open(server, player, 21, 3, 5);
        MimicLure.open(server, player, 21, 3, 5);
        assertEquals("Mimic lure: 5 mimics left, 2s to go", bar(player, 1));
        for (int i = 0; i < 3; i++) {
            mine(player, new BlockPos(3 * i - 4, 70, 4), Blocks.STONE);
        }
        assertThrows(IndexOutOfBoundsException.class, () -> mine(player, new BlockPos(6, 70, 4), Blocks.STONE));
        assertEquals(2, MimicLure.mimicsLeft(server, player.getUUID()));
        server.runTicks(21);
        assertEquals(List.of(false, "The mimic lure has faded"), List.of(MimicLure.isOpen(server, player.getUUID()), bar(player, 1)));
        MimicLure.open(server, player, 20, 1, 5);
        assertEquals(1, MimicLure.mimicsLeft(server, player.getUUID()));
    }
}
