/*
 * Tests death drops, saving a hurt mimic, chest ambushes and the lure, all on one static server,
 * player, level and config. `start` stops the previous server, boots a fresh one and edits the
 * config returned by `BlockMimicConfig.get()` in place: base and max chance go to 1, and ore bonus
 * and food chance go to 0, so every mined block rises. Each test therefore calls `start` first.
 * `take` reports, then discards, every dropped item and orb, so each assertion sees only what
 * happened since the previous call.
 */
package com.zenrevan.blockmimic;

import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.drop.MorselTier;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.registry.*;
import com.zenrevan.blockmimic.spawn.MimicLure;
import com.zenrevan.blockmimic.stat.*;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.stats.Stats;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MimicDeathAmbushLureTest {
    /**
     * Where `click` places its chest; also used as the origin and home position in the drop and
     * spawn checks.
     */
    private static final BlockPos CHEST = new BlockPos(0, 64, 3);
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static ServerLevel level;
    private static BlockMimicConfig config;

    private void start() throws Exception {
        if (server != null) server.stop();
        player = Main.joinOnStoneFloor(server = LoaderStartCheck.start("fabric"), "Player");
        level = server.overworld();
        config = BlockMimicConfig.get();
        config.baseChance = config.maxChance = 1;
        config.oreBonusChance = config.foodChance = 0;
    }

    /**
     * Breaks the block with an iron pickaxe and returns the first living mimic within 2 blocks of
     * it. When nothing rose, `get(0)` throws `IndexOutOfBoundsException`, which the cap test
     * asserts on.
     */
    private BlockMimicEntity mine(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        player.getInventory().setItem(0, new ItemStack(Items.IRON_PICKAXE));
        player.gameMode.destroyBlock(pos);
        return level.getEntitiesOfClass(BlockMimicEntity.class, new AABB(pos).inflate(2), Entity::isAlive).get(0);
    }

    /**
     * Hits with a diamond sword, running 10 ticks after each attack, until the target is dead.
     */
    private void kill(LivingEntity target) {
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        while (target.isAlive()) {
            player.attack(target);
            server.runTicks(10);
        }
    }

    /**
     * Lists each item stack still present as its string, for example "1 minecraft:diamond", then
     * one "xp N" entry summing orb values. It discards every non-living entity, so the next call
     * starts empty.
     */
    private List<String> take() {
        List<String> out = new ArrayList<>();
        int xp = 0;
        for (Entity e : level.getAllEntities()) {
            if (e instanceof ItemEntity item && !e.isRemoved()) out.add(item.getItem().toString());
            if (e instanceof ExperienceOrb orb && !e.isRemoved()) xp += orb.getValue();
            if (!(e instanceof LivingEntity)) e.discard();
        }
        out.add("xp " + xp);
        return out;
    }

    // A chest of 5 apples: what opened, null when it rose.
    private Container click(InteractionHand hand) {
        level.setBlockAndUpdate(CHEST, Blocks.CHEST.defaultBlockState());
        ((Container) level.getBlockEntity(CHEST)).setItem(0, new ItemStack(Items.APPLE, 5));
        // Cleared first, so a null result means nothing opened on this click.
        player.openedContainer = null;
        player.gameMode.useItemOn(hand, CHEST, Direction.UP);
        return player.openedContainer;
    }

    private List<String> bar() {
        return player.actionBar.stream().map(c -> c.getString()).toList();
    }

    @Test
    void swordKilledOreMimicDropsItsDiamondAndOrbs() throws Exception {
        start();
        BlockMimicEntity mimic = mine(2, 64, 0, Blocks.DIAMOND_ORE);
        // Expected xp is the stored xp times the rarity multiplier, rounded, plus the normal mob
        // reward. For example, stored 10 at multiplier 1.5 gives 15 plus that reward.
        long xp = Math.round(mimic.getStoredXp() * MimicFormula.experienceMultiplier(mimic.getRarity())) + mimic.getExperienceReward(level, player);
        kill(mimic);
        assertEquals(List.of("1 minecraft:diamond", "xp " + xp), take());
    }

    @Test
    void restartKeepsAHurtMimic() throws Exception {
        start();
        BlockMimicEntity mimic = mine(2, 64, 0, Blocks.DIAMOND_ORE);
        mimic.setHealth(mimic.getMaxHealth() / 2);
        server.stop();
        server = new MinecraftServer(server.getWorldFolder(), false);
        server.start();
        var loaded = (BlockMimicEntity) server.overworld().getAllEntities().get(0);
        // The reloaded mimic's home position must equal the original's origin position, and its
        // health and drops must be unchanged.
        assertEquals(List.of(mimic.position(), mimic.getHealth(), mimic.getMaxHealth(), mimic.getBlockState(), mimic.getStoredDrops().toString(), mimic.getOriginPos()),
                List.of(loaded.position(), loaded.getHealth(), loaded.getMaxHealth(), loaded.getBlockState(), loaded.getStoredDrops().toString(), loaded.getHomePosition()));
    }

    @Test
    void dropRulesOreBonusPlayerOrbsFoodAndExpiry() throws Exception {
        start();
        BlockMimicEntity mimic = mine(2, 64, 0, Blocks.DIAMOND_ORE);
        // Replaces the mimic's setup: one diamond and one diamond ore become its stored drops, the
        // player is its owner and `CHEST` is its origin.
        mimic.setupSpawn(mimic.getBlockState(), MimicStatResolver.stats(level, mimic.getBlockState(), level.getDifficulty()),
                player.getUUID(), CHEST, List.of(new ItemStack(Items.DIAMOND), new ItemStack(Blocks.DIAMOND_ORE)), 9);
        config.oreBonusChance = config.foodChance = 1;
        // With ore bonus forced on, the stored diamond comes out as 2 and a diamond-tier morsel
        // drops. A kill with no player gives no xp.
        mimic.kill(level);
        ItemStack morsel = ((ItemEntity) level.getAllEntities().get(4)).getItem();
        assertEquals(List.of(MorselTier.DIAMOND.nutrition(), MorselTier.DIAMOND.model()),
                List.of(morsel.get(DataComponents.FOOD).nutrition(), morsel.get(DataComponents.ITEM_MODEL)));
        assertEquals(List.of("2 minecraft:diamond", "1 minecraft:diamond_ore", morsel.getCount() + " blockmimic:mimic_morsel", "xp 0"), take());

        // With block drops off, a player kill leaves only a morsel and the normal xp.
        level.getGameRules().set(GameRules.BLOCK_DROPS, false, server);
        mimic = mine(-2, 64, 0, Blocks.DIAMOND_ORE);
        int xp = mimic.getExperienceReward(level, player);
        kill(mimic);
        List<String> drops = take();
        assertEquals(List.of("blockmimic:mimic_morsel", "xp " + xp), List.of(drops.get(0).split(" ")[1], drops.get(1)));
        // With mob drops also off, nothing drops, not even orbs.
        level.getGameRules().set(GameRules.MOB_DROPS, false, server);
        kill(mine(-2, 64, 0, Blocks.DIAMOND_ORE));
        assertEquals(List.of("xp 0"), take());

        // A life of 1 tick removes the mimic on the next tick with no items or xp.
        config.lifeTicks = 1;
        level.getGameRules().set(GameRules.BLOCK_DROPS, true, server);
        level.getGameRules().set(GameRules.MOB_DROPS, true, server);
        mimic = mine(0, 64, 2, Blocks.DIAMOND_ORE);
        server.tickServer();
        assertTrue(mimic.isRemoved());
        assertEquals(List.of("xp 0"), take());

        // A command spawn resolves its max health from the resolver for its block and uses its
        // spawn position as home.
        mimic = ModEntities.BLOCK_MIMIC.get().spawn(level, CHEST, EntitySpawnReason.COMMAND);
        assertEquals(MimicStatResolver.stats(level, mimic.getBlockState(), level.getDifficulty()).health(), mimic.getMaxHealth(), 1e-3);
        assertEquals(CHEST, mimic.getHomePosition());
    }

    @Test
    void clickedChestRisesAndExpiresIntoItsApples() throws Exception {
        start();
        config.chestAmbushChance = 1;
        // With ambush chance 1, a main-hand click opens nothing and the chest rises.
        assertNull(click(MAIN_HAND));
        var mimic = (BlockMimicEntity) level.getAllEntities().get(1);
        // The chest block becomes air. The mimic carries the chest and its contents, targets the
        // player and faces 180 degrees either way.
        assertEquals(List.of(Blocks.AIR, Blocks.CHEST, player, true, 180), List.of(level.getBlockState(CHEST).getBlock(),
                mimic.getBlockState().getBlock(), mimic.getTarget(), mimic.carriesContainer(), Math.round(Math.abs(mimic.getYRot()))));
        config.lifeTicks = 1;
        server.tickServer();
        // When the chest mimic expires it drops the 5 apples and the chest itself, with no xp.
        assertEquals(List.of("5 minecraft:apple", "1 minecraft:chest", "xp 0"), take());
    }

    @Test
    void lureLetsTwelveMinedStonesRise() throws Exception {
        start();
        BlockMimicConfig.load();
        ItemStack lure = new ItemStack(ModItems.MIMIC_LURE.get());
        player.getInventory().setItem(0, lure);
        player.gameMode.useItem(MAIN_HAND);
        player.getInventory().setItem(0, new ItemStack(ModItems.MIMIC_LURE.get()));
        // A second lure used while the first is open returns `PASS`. The first lure was consumed
        // to 0 and counted once as used.
        assertEquals(InteractionResult.PASS, player.gameMode.useItem(MAIN_HAND));
        assertEquals(List.of(0, 1), List.of(lure.getCount(), player.stats.get(Stats.ITEM_USED.get(ModItems.MIMIC_LURE.get()))));
        for (int i = 0; i < 12; i++) {
            mine(3 * i - 16, 70, 9, Blocks.STONE);
            server.tickServer();
        }
        // The bar shows the opening count of 12, a later count of 2, and the fade message once the
        // twelve rises are used.
        assertEquals(List.of("Mimic lure: 12 mimics left, 60s to go", "Mimic lure: 2 mimics left, 60s to go", "The mimic lure has faded"), bar());
    }

    @Test
    void ambushSkipsOffHandSneakBlockedAndCoolingChests() throws Exception {
        start();
        config.chestAmbushChance = config.lifeTicks = 1;
        // Off-hand clicks and sneaking clicks open the chest normally.
        assertNotNull(click(OFF_HAND));
        player.setShiftKeyDown(true);
        assertNotNull(click(MAIN_HAND));
        player.setShiftKeyDown(false);
        // A chest closed in by stone on all six sides opens instead of rising; freeing the north
        // side lets it rise.
        for (Direction side : Direction.values()) {
            level.setBlockAndUpdate(CHEST.relative(side), Blocks.STONE.defaultBlockState());
        }
        assertEquals("5 minecraft:apple", click(MAIN_HAND).getItem(0).toString());
        level.removeBlock(CHEST.north(), false);
        assertNull(click(MAIN_HAND));
        // The chest placed one tick later opens, and rising only works again after 1200 ticks.
        server.tickServer();
        assertNotNull(click(MAIN_HAND));
        server.runTicks(1200);
        assertNull(click(MAIN_HAND));
    }

    @Test
    void lureWindowAddsUpToItsCeilingAndLiftsThePlayerAndChunkCaps() throws Exception {
        start();
        // Both caps at 0 mean a normal mine gets no mimic, so `mine` throws.
        config.maxPerPlayer = config.maxPerChunk = 0;
        assertThrows(IndexOutOfBoundsException.class, () -> mine(2, 64, 0, Blocks.STONE));
        MimicLure.open(server, player, 21, 3, 5);
        // Arguments appear to be ticks, count and ceiling. The second open adds 3 to the remaining
        // 3 but is held to 5, as the bar's "5 mimics left" shows.
        MimicLure.open(server, player, 21, 3, 5);
        for (int i = 0; i < 3; i++) {
            mine(3 * i - 4, 70, 4, Blocks.STONE);
        }
        assertThrows(IndexOutOfBoundsException.class, () -> mine(6, 70, 4, Blocks.STONE));
        assertEquals(2, MimicLure.mimicsLeft(server, player.getUUID()));
        server.runTicks(21);
        // The window closes after its 21 ticks.
        assertFalse(MimicLure.isOpen(server, player.getUUID()));
        MimicLure.open(server, player, 20, 1, 5);
        // Seconds are ticks over 20, rounded up: 21 ticks show as 2s and 20 ticks as 1s.
        assertEquals(List.of("Mimic lure: 3 mimics left, 2s to go", "Mimic lure: 5 mimics left, 2s to go", "Mimic lure: 2 mimics left, 1s to go",
                "Mimic lure: 2 mimics left, 1s to go", "The mimic lure has faded", "Mimic lure: 1 mimics left, 1s to go"), bar());
    }
}
