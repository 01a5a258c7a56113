/*
 * Fights single mimics and provides the fixtures `BossFightTest` also uses. `mine` starts a server
 * with full spawn chances plus extra config, writes datapack tags that list redstone_block, lays a
 * stone floor and has a player named Miner break a block at (3,64,0). Tagging the redstone block
 * is how a test picks an archetype or touch effect. `fight` stores the server and player for
 * `firstHit`, which measures damage taken from full health.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.entity.MimicSpitProjectile;
import com.zenrevan.blockmimic.stat.MimicTouch;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MimicFightTest {
    private MinecraftServer server;
    private ServerPlayer player;

    // A player mines a block on a new world with this config and the redstone block in these tags.
    static ServerPlayer mine(Block block, String config, String... tags) throws IOException {
        // `config` is spliced inside the JSON object, so it must be empty or start with a comma.
        MinecraftServer server = LoaderStartCheck.start("fabric", false, "{\"baseChance\":1,\"maxChance\":1,\"softChance\":1" + config + "}");
        for (String tag : tags) {
            // A tag such as "archetype/charger" becomes that JSON file under the world's
            // blockmimic block tags. `reloadData` makes the tags apply before the block is mined.
            Path file = server.getWorldFolder().resolve("datapacks/fight/data/blockmimic/tags/block/" + tag + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, "{\"values\":[\"minecraft:redstone_block\"]}");
        }
        server.reloadData(true);
        // A 61 by 61 stone floor at y=63, from -30 to 30 on both axes.
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                server.overworld().setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
            }
        }
        ServerPlayer player = Main.joinOnStoneFloor(server, "Miner");
        mineAt(player, block, new BlockPos(3, 64, 0));
        return player;
    }

    /**
     * Breaks the block through the player's game mode, so the same spawn path runs as for a real
     * break.
     */
    static void mineAt(ServerPlayer player, Block block, BlockPos pos) {
        player.level().setBlockAndUpdate(pos, block.defaultBlockState());
        player.gameMode.destroyBlock(pos);
    }

    /**
     * Keeps `getAllEntities` order; tests rely on `get(0)` being the first mimic spawned.
     */
    static <T> List<T> all(MinecraftServer server, Class<T> type) {
        List<T> found = new ArrayList<>();
        server.overworld().getAllEntities().forEach(e -> {
            if (type.isInstance(e)) {
                found.add(type.cast(e));
            }
        });
        return found;
    }

    private BlockMimicEntity fight(Block block, String config, String... tags) throws IOException {
        this.player = mine(block, config, tags);
        this.server = this.player.level().getServer();
        return all(this.server, BlockMimicEntity.class).get(0);
    }

    /**
     * Checks before each tick, so a condition already true ticks nothing. It gives up silently
     * after 200 ticks.
     */
    static void until(MinecraftServer server, BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            server.tickServer();
        }
    }

    /**
     * Assumes the player is at 20 health; returns 0 when nothing hit within 200 ticks.
     */
    private float firstHit() {
        until(this.server, () -> this.player.getHealth() < 20.0F);
        return 20.0F - this.player.getHealth();
    }

    @Test
    void softRusherLeapsStrikesThenRestsAndBacksAway() throws IOException {
        BlockMimicEntity mimic = this.fight(Blocks.OAK_LEAVES, "");
        until(this.server, () -> mimic.getY() > 64.5);
        assertTrue(mimic.getY() > 64.5);
        this.player.setHealth(20.0F);
        // A soft mimic's first hit equals its attack damage; it then rests and moves more than 2
        // blocks away within 30 ticks.
        assertEquals(mimic.getAttackDamage(), this.firstHit(), 1e-4);
        assertTrue(mimic.isResting());
        double close = mimic.distanceTo(this.player);
        for (int i = 0; i < 30 && mimic.distanceTo(this.player) <= close + 2.0; i++) {
            this.server.tickServer();
        }
        assertTrue(mimic.distanceTo(this.player) > close + 2.0);
    }

    @Test
    void chargerDashHitsHarderAndTakesBlows() throws IOException {
        BlockMimicEntity mimic = this.fight(Blocks.REDSTONE_BLOCK, "", "archetype/charger");
        // The dash hits for more than 1.3 times attack damage, while the attribute keeps its base
        // value.
        assertTrue(this.firstHit() > mimic.getAttackDamage() * 1.3);
        assertEquals(mimic.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), mimic.getAttackDamage(), 1e-9);
        float health = mimic.getHealth();
        this.player.attack(mimic);
        assertTrue(mimic.getHealth() < health);
    }

    @Test
    void spitterClosesInAndSpitsProjectilesThatHurt() throws IOException {
        BlockMimicEntity mimic = this.fight(Blocks.REDSTONE_BLOCK, "", "archetype/spitter");
        // The player stands 16 blocks west. By its first spit the mimic has moved west of x 2 and
        // come within 10 blocks; afterwards it keeps more than 4 blocks away.
        this.player.snapTo(-12.5, 64.0, 0.5, 0.0F, 0.0F);
        this.server.getWorldData().setDifficulty(Difficulty.HARD);
        until(this.server, () -> !all(this.server, MimicSpitProjectile.class).isEmpty());
        assertTrue(mimic.getX() < 2.0 && mimic.distanceTo(this.player) <= 10.0);
        MimicSpitProjectile spit = all(this.server, MimicSpitProjectile.class).get(0);
        assertTrue(this.firstHit() > 0.0F);
        assertTrue(spit.isRemoved() && mimic.distanceTo(this.player) > 4.0);
    }

    @Test
    void bruiserKnocksBackAndAPoisonBlockPoisons() throws IOException {
        this.fight(Blocks.REDSTONE_BLOCK, "", "archetype/bruiser", "touch/poison");
        this.firstHit();
        // A bruiser's hit pushes the player west at more than 0.6 per tick.
        assertTrue(this.player.getDeltaMovement().x < -0.6);
        assertTrue(this.player.hasEffect(MobEffects.POISON));
    }

    @Test
    void farPlayerLetsItGoDormantAndAHitOrAReturnWakesIt() throws IOException {
        BlockMimicEntity mimic = this.fight(Blocks.REDSTONE_BLOCK, ",\"spawnOnPeaceful\":false");
        this.server.overworld().setBlockAndUpdate(new BlockPos(60, 63, 0), Blocks.STONE.defaultBlockState());
        // After 220 ticks with the player about 57 blocks away the mimic is dormant; a hit wakes
        // it.
        this.player.snapTo(60.5, 64.0, 0.5, 0.0F, 0.0F);
        this.server.runTicks(220);
        assertTrue(mimic.isDormant());
        this.player.attack(mimic);
        assertFalse(mimic.isDormant());
        this.server.runTicks(220);
        // After another long wait, coming back keeps it awake and it attacks. Switching to
        // peaceful with `spawnOnPeaceful` false removes it within one tick.
        this.player.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        this.server.runTicks(20);
        assertFalse(mimic.isDormant());
        assertTrue(this.firstHit() > 0.0F);
        this.server.getWorldData().setDifficulty(Difficulty.PEACEFUL);
        this.server.tickServer();
        assertFalse(mimic.isAlive());
    }

    @Test
    void mimicsExpireAndRescaleWithDifficulty() throws IOException {
        BlockMimicEntity mimic = this.fight(Blocks.REDSTONE_BLOCK, ",\"lifeTicks\":100,\"softLifeTicks\":30");
        mineAt(this.player, Blocks.OAK_LEAVES, new BlockPos(-3, 64, 0));
        BlockMimicEntity soft = all(this.server, BlockMimicEntity.class).get(1);
        this.player.attack(mimic);
        float max = mimic.getMaxHealth();
        float fraction = mimic.getHealth() / max;
        // Moving the player away avoids a fight while the lifetimes run out.
        this.player.snapTo(28.5, 64.0, 0.5, 0.0F, 0.0F);
        this.server.getWorldData().setDifficulty(Difficulty.HARD);
        this.server.runTicks(31);
        assertTrue(soft.isRemoved() && !mimic.isRemoved());
        assertTrue(mimic.getMaxHealth() > max);
        // Hard difficulty raises max health but keeps the health fraction, so 30 of 40 stays 0.75
        // of the new maximum.
        assertEquals(fraction, mimic.getHealth() / mimic.getMaxHealth(), 1e-4);
        // 31 plus 69 ticks reach the 100-tick life.
        this.server.runTicks(69);
        assertTrue(mimic.isRemoved());
    }

    @Test
    void everyTouchLandsItsEffect() throws IOException {
        BlockMimicEntity mimic = this.fight(Blocks.REDSTONE_BLOCK, "");
        for (MimicTouch touch : MimicTouch.values()) {
            // Every touch is applied once, each with 10 damage, on the same player.
            touch.apply(this.server.overworld(), mimic, this.player, mimic.createDamageSource(), 10.0F);
        }
        assertTrue(this.player.isOnFire());
        assertEquals(90, this.player.getTicksFrozen());
        for (var effect : List.of(MobEffects.SLOWNESS, MobEffects.POISON, MobEffects.GLOWING, MobEffects.WEAKNESS)) {
            assertTrue(this.player.hasEffect(effect));
        }
        assertTrue(this.player.getDeltaMovement().x < -0.5);
        // From 20 health, the combined touches leave exactly 16.5.
        assertEquals(16.5F, this.player.getHealth(), 1e-4);
    }
}
