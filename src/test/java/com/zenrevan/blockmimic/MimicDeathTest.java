package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.drop.MorselTier;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.registry.ModEntities;
import com.zenrevan.blockmimic.stat.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MimicDeathTest {
    private static MinecraftServer last;

    // Stops the last test's server, as the host does, and starts a new one with mimics rising at every break.
    static ServerPlayer start(String loader) throws Exception {
        if (last != null) last.stop();
        ServerPlayer player = Main.joinOnStoneFloor(last = LoaderStartCheck.start(loader), "Player");
        BlockMimicConfig.get().baseChance = BlockMimicConfig.get().maxChance = 1;
        BlockMimicConfig.get().oreBonusChance = BlockMimicConfig.get().foodChance = 0;
        return player;
    }

    static BlockMimicEntity mine(ServerPlayer player, BlockPos pos, Block block) {
        player.level().setBlockAndUpdate(pos, block.defaultBlockState());
        player.getInventory().setItem(0, new ItemStack(Items.IRON_PICKAXE));
        player.gameMode.destroyBlock(pos);
        return player.level().getEntitiesOfClass(BlockMimicEntity.class, new AABB(pos).inflate(2), Entity::isAlive).get(0);
    }

    static List<String> take(ServerLevel level) {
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

    static void kill(ServerPlayer player, LivingEntity target) {
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        while (target.isAlive()) {
            player.attack(target);
            player.getServer().runTicks(10);
        }
    }

    @Test
    void swordKilledOreMimicDropsItsDiamondAndOrbs() throws Exception {
        ServerPlayer player = start("fabric");
        BlockMimicEntity mimic = mine(player, new BlockPos(2, 64, 0), Blocks.DIAMOND_ORE);
        long xp = Math.round(mimic.getStoredXp() * MimicFormula.experienceMultiplier(mimic.getRarity())) + mimic.getExperienceReward(player.level(), player);
        kill(player, mimic);
        assertEquals(List.of("1 minecraft:diamond", "xp " + xp), take(player.level()));
    }

    @Test
    void restartKeepsAHurtMimicAsItWas() throws Exception {
        MinecraftServer server = start("fabric").getServer();
        BlockMimicEntity mimic = mine(server.getPlayerList().getPlayers().get(0), new BlockPos(2, 64, 0), Blocks.DIAMOND_ORE);
        mimic.setHealth(mimic.getMaxHealth() / 2);
        server.stop();
        server = new MinecraftServer(server.getWorldFolder(), false);
        server.start();
        var loaded = (BlockMimicEntity) server.overworld().getAllEntities().get(0);
        assertEquals(List.of(mimic.position(), mimic.getHealth(), mimic.getMaxHealth(), mimic.getBlockState(), mimic.getStoredDrops().toString(), mimic.getOriginPos()),
                List.of(loaded.position(), loaded.getHealth(), loaded.getMaxHealth(), loaded.getBlockState(), loaded.getStoredDrops().toString(), loaded.getHomePosition()));
    }

    @Test
    void dropRulesOreBonusPlayerOrbsFoodAndExpiry() throws Exception {
        ServerPlayer player = start("fabric");
        ServerLevel level = player.level();
        BlockMimicEntity mimic = mine(player, new BlockPos(2, 64, 0), Blocks.DIAMOND_ORE);
        mimic.setupSpawn(mimic.getBlockState(), MimicStatResolver.stats(level, mimic.getBlockState(), level.getDifficulty()), player.getUUID(),
                BlockPos.ZERO, List.of(new ItemStack(Items.DIAMOND), new ItemStack(Blocks.DIAMOND_ORE)), 9);
        BlockMimicConfig.get().oreBonusChance = BlockMimicConfig.get().foodChance = 1;
        mimic.kill(level);
        ItemStack morsel = ((ItemEntity) level.getAllEntities().get(4)).getItem();
        assertEquals(List.of(MorselTier.DIAMOND.nutrition(), MorselTier.DIAMOND.model()),
                List.of(morsel.get(DataComponents.FOOD).nutrition(), morsel.get(DataComponents.ITEM_MODEL)));
        assertEquals(List.of("2 minecraft:diamond", "1 minecraft:diamond_ore", morsel.getCount() + " blockmimic:mimic_morsel", "xp 0"), take(level));

        level.getGameRules().set(GameRules.BLOCK_DROPS, false, level.getServer());
        level.getGameRules().set(GameRules.MOB_DROPS, false, level.getServer());
        kill(player, mine(player, new BlockPos(-2, 64, 0), Blocks.DIAMOND_ORE));
        assertEquals(List.of("xp 0"), take(level));

        BlockMimicConfig.get().lifeTicks = 1;
        level.getGameRules().set(GameRules.BLOCK_DROPS, true, level.getServer());
        BlockMimicEntity gone = mine(player, new BlockPos(0, 64, 2), Blocks.DIAMOND_ORE);
        level.getServer().tickServer();
        assertTrue(gone.isRemoved());
        assertEquals(List.of("xp 0"), take(level));

        BlockMimicEntity summoned = ModEntities.BLOCK_MIMIC.get().spawn(level, BlockPos.ZERO, EntitySpawnReason.COMMAND);
        assertEquals(MimicStatResolver.stats(level, summoned.getBlockState(), level.getDifficulty()).health(), summoned.getMaxHealth(), 1e-3);
        assertEquals(BlockPos.ZERO, summoned.getHomePosition());
    }
}
