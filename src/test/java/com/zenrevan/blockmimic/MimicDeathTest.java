package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.*;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.drop.MorselTier;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.registry.ModEntities;
import com.zenrevan.blockmimic.stat.MimicFormula;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MimicDeathTest {
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private BlockMimicConfig config;

    private void start() throws IOException {
        this.server = LoaderStartCheck.start("fabric");
        this.level = this.server.overworld();
        this.player = Main.joinOnStoneFloor(this.server, "Player");
        this.config = BlockMimicConfig.get();
        this.config.baseChance = this.config.maxChance = 1;
        this.config.oreBonusChance = this.config.foodChance = 0;
    }

    static BlockMimicEntity mine(ServerPlayer player, BlockPos pos, Block block) {
        player.level().setBlockAndUpdate(pos, block.defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        player.gameMode.destroyBlock(pos);
        return mimics(player.level()).get(0);
    }

    static List<BlockMimicEntity> mimics(ServerLevel level) {
        return level.getEntitiesOfClass(BlockMimicEntity.class, new AABB(-64, -64, -64, 64, 320, 64), Entity::isAlive);
    }

    // Takes the dropped items and orbs: item stacks, then the orbs' total.
    static List<String> take(ServerLevel level) {
        List<String> out = new ArrayList<>();
        int xp = 0;
        for (Entity e : List.copyOf(level.getAllEntities())) {
            if (e.isRemoved()) {
                continue;
            } else if (e instanceof ItemEntity item) {
                out.add(item.getItem().toString());
            } else if (e instanceof ExperienceOrb orb) {
                xp += orb.getValue();
            } else {
                continue;
            }
            e.discard();
        }
        out.add("xp " + xp);
        return out;
    }

    @Test
    void swordKilledOreMimicDropsItsDiamondAndOrbs() throws IOException {
        this.start();
        BlockMimicEntity mimic = mine(this.player, new BlockPos(2, 64, 0), Blocks.DIAMOND_ORE);
        long xp = Math.round(mimic.getStoredXp() * MimicFormula.experienceMultiplier(mimic.getRarity()))
                + mimic.getExperienceReward(this.level, this.player);
        this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        while (mimic.isAlive()) {
            this.player.attack(mimic);
            this.server.runTicks(10);
        }
        assertTrue(mimic.getStoredXp() == 0 && xp > 0);
        assertEquals(List.of("1 minecraft:diamond", "xp " + xp), take(this.level));
    }

    @Test
    void restartKeepsAHurtMimicAsItWas() throws IOException {
        this.start();
        BlockPos pos = new BlockPos(2, 64, 0);
        BlockMimicEntity mimic = mine(this.player, pos, Blocks.DIAMOND_ORE);
        mimic.setHealth(mimic.getMaxHealth() / 2);
        this.server.stop();
        MinecraftServer again = new MinecraftServer(this.server.getWorldFolder(), false);
        again.start();
        BlockMimicEntity loaded = mimics(again.overworld()).get(0);
        assertEquals(mimic.position(), loaded.position());
        assertEquals(0.5F, loaded.getHealth() / loaded.getMaxHealth(), 1e-4);
        assertEquals(mimic.getMaxHealth(), loaded.getMaxHealth());
        assertEquals(Blocks.DIAMOND_ORE.defaultBlockState(), loaded.getBlockState());
        assertEquals(mimic.getStoredDrops().toString(), loaded.getStoredDrops().toString());
        assertEquals(List.of(pos, pos), List.of(loaded.getOriginPos(), loaded.getHomePosition()));
    }

    @Test
    void dropRulesOreBonusPlayerOrbsFoodAndExpiry() throws IOException {
        this.start();
        BlockMimicEntity mimic = mine(this.player, new BlockPos(2, 64, 0), Blocks.DIAMOND_ORE);
        mimic.setupSpawn(mimic.getBlockState(), com.zenrevan.blockmimic.stat.MimicStatResolver.stats(this.level, mimic.getBlockState(),
                this.level.getDifficulty()), this.player.getUUID(), mimic.blockPosition(),
                List.of(new ItemStack(Items.DIAMOND), new ItemStack(Blocks.DIAMOND_ORE)), 9);
        this.config.oreBonusChance = this.config.foodChance = 1;
        mimic.kill(this.level);
        ItemStack morsel = ((ItemEntity) this.level.getAllEntities().get(4)).getItem();
        assertEquals(List.of(MorselTier.DIAMOND.nutrition(), MorselTier.DIAMOND.model()),
                List.of(morsel.get(DataComponents.FOOD).nutrition(), morsel.get(DataComponents.ITEM_MODEL)));
        List<String> drops = take(this.level);
        assertEquals(List.of("2 minecraft:diamond", "1 minecraft:diamond_ore", morsel.getCount() + " blockmimic:mimic_morsel", "xp 0"), drops);

        this.server.getGameRules().set(GameRules.BLOCK_DROPS, false, this.server);
        this.server.getGameRules().set(GameRules.MOB_DROPS, false, this.server);
        BlockMimicEntity kept = mine(this.player, new BlockPos(-2, 64, 0), Blocks.DIAMOND_ORE);
        this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        kept.setHealth(1);
        this.player.attack(kept);
        assertTrue(!kept.isAlive());
        assertEquals(List.of("xp 0"), take(this.level));

        this.config.lifeTicks = 1;
        this.server.getGameRules().set(GameRules.BLOCK_DROPS, true, this.server);
        BlockMimicEntity expiring = mine(this.player, new BlockPos(0, 64, 2), Blocks.DIAMOND_ORE);
        this.server.tickServer();
        assertTrue(expiring.isRemoved());
        assertEquals(List.of("xp 0"), take(this.level));

        BlockMimicEntity summoned = ModEntities.BLOCK_MIMIC.get().spawn(this.level, new BlockPos(0, 64, -3), EntitySpawnReason.COMMAND);
        assertEquals(com.zenrevan.blockmimic.stat.MimicStatResolver.stats(this.level, summoned.getBlockState(), this.level.getDifficulty()).health(),
                summoned.getMaxHealth(), 1e-3);
        assertEquals(new BlockPos(0, 64, -3), summoned.getHomePosition());
    }
}
