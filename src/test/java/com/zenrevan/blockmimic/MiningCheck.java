/*
 * Runs one mining test for any mod loader: subclasses supply the loader name. The inherited test
 * starts that loader's server with spawning forced, joins a miner holding an iron pickaxe and
 * breaks blocks through `mine`. `mine` returns every living entity in the level other than the
 * player.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

abstract class MiningCheck {
    /**
     * Lenient JSON with every chance at 1 and creative spawning turned on, so the creative break
     * later in the test still raises a mimic.
     */
    static final String SURE = "{baseChance:1,maxChance:1,softChance:1,spawnInCreative:true}";

    abstract String loader();

    static ServerPlayer miner(MinecraftServer server) {
        ServerPlayer player = Main.joinOnStoneFloor(server, "Miner");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        return player;
    }

    static List<Entity> mine(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.level();
        // Diamond ore is placed only on air, so a caller can break whatever block is already
        // there.
        if (level.getBlockState(pos).isAir()) {
            level.setBlockAndUpdate(pos, Blocks.DIAMOND_ORE.defaultBlockState());
        }
        player.gameMode.destroyBlock(pos);
        // The break must actually remove the block before the entities are collected.
        assertTrue(level.getBlockState(pos).isAir());
        return level.getAllEntities().stream().filter(e -> e.isAlive() && e != player).toList();
    }

    @Test
    void minedOreRisesAsAMimicWithItsLoot() throws IOException {
        ServerPlayer player = miner(LoaderStartCheck.start(this.loader(), false, SURE));
        List<Entity> risen = mine(player, new BlockPos(2, 64, 0));
        assertEquals(1, risen.size());
        BlockMimicEntity mimic = (BlockMimicEntity) risen.get(0);
        assertEquals(Blocks.DIAMOND_ORE, mimic.getBlockState().getBlock());
        assertEquals(new BlockPos(2, 64, 0), mimic.blockPosition());
        assertEquals(Items.DIAMOND, mimic.getStoredDrops().get(0).getItem());
        assertTrue(mimic.getStoredXp() >= 3);
        // Breaking the ore costs the pickaxe one point of durability.
        assertEquals(1, player.getMainHandItem().getDamageValue());
        mimic.discard();
        // In creative mode the mimic still rises, but it carries no drops and no experience.
        player.setGameMode(GameType.CREATIVE);
        mimic = (BlockMimicEntity) mine(player, new BlockPos(-2, 64, 0)).get(0);
        assertTrue(mimic.getStoredDrops().isEmpty());
        assertEquals(0, mimic.getStoredXp());
    }
}
