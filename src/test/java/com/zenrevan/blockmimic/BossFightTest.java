/*
 * Drives a boss mimic, which rises from a mined netherite block, through its fight on a live
 * server. `rise` mines the block with the given config, picks the first mimic as the boss, gives
 * the player 1000 health and builds a stone wall at x=18. `barrageRampageAndPound` then places the
 * player so the boss runs three patterns in turn. The helpers share the server, player and boss
 * fields, so `rise` must run first. The tests check the arena, enrage scaling, state kept across a
 * restart, the no-block-breaking config, and a streamer-mode celebration that happens once per
 * world.
 */
package com.zenrevan.blockmimic;

import static com.zenrevan.blockmimic.MimicFightTest.all;
import static com.zenrevan.blockmimic.MimicFightTest.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.entity.BlockMimicEntity.BossPattern;
import com.zenrevan.blockmimic.entity.MimicFireball;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BossFightTest {
    private MinecraftServer server;
    private ServerPlayer player;
    private BlockMimicEntity boss;

    /**
     * Mines a netherite block at (3,64,0) through `MimicFightTest.mine`, with `config` appended to
     * its fixed chance settings. The 1000 health keeps the player alive through every pattern that
     * follows.
     */
    private void rise(String config) throws IOException {
        this.player = MimicFightTest.mine(Blocks.NETHERITE_BLOCK, config);
        this.server = this.player.level().getServer();
        this.boss = all(this.server, BlockMimicEntity.class).get(0);
        this.player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000.0);
        this.player.setHealth(1000.0F);
        // Stone wall at x=18, from z -3 to 3 and y 64 to 71. When block breaking is on, the
        // patterns must carve (18,65,0) out of this wall.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(18, 64, -3), new BlockPos(18, 71, 3))) {
            this.server.overworld().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        // A lone stone block near the boss: the default-config test expects it cleared to air, and
        // the no-breaking test expects it kept.
        this.server.overworld().setBlockAndUpdate(new BlockPos(5, 64, 0), Blocks.STONE.defaultBlockState());
        this.server.tickServer();
        // One tick is enough for the boss entrance to give the player darkness.
        assertTrue(this.player.hasEffect(MobEffects.DARKNESS));
        // The entrance assertions in the first test (scale, position, lightning, player damage)
        // read the state after these 40 ticks.
        this.server.runTicks(40);
    }

    /**
     * `until` stops quietly after 200 ticks, so the assert is what fails when the boss never picks
     * `pattern` while the player stands at x.
     */
    private void at(double x, BossPattern pattern) {
        this.player.snapTo(x, 64.0, 0.5, 0.0F, 0.0F);
        until(this.server, () -> this.boss.bossPattern() == pattern);
        assertEquals(pattern, this.boss.bossPattern());
    }

    /**
     * Each pattern is requested by standing the player at a different place: x=22.5 for the
     * fireball, then 4 and 12 blocks west of wherever the boss is now.
     */
    private void barrageRampageAndPound() {
        this.at(22.5, BossPattern.FIREBALL);
        until(this.server, () -> !all(this.server, MimicFireball.class).isEmpty());
        MimicFireball fireball = all(this.server, MimicFireball.class).get(0);
        until(this.server, fireball::isRemoved);
        // x > 15 shows the fireball travelled east from the boss at x 3.5 toward the wall before
        // it was removed.
        assertTrue(fireball.getX() > 15.0);
        // The spin is only requested once the fireball wind-up has cleared.
        until(this.server, () -> !this.boss.isWindingUp());
        this.at(this.boss.getX() - 4.0, BossPattern.SPIN);
        until(this.server, this.boss::isRampaging);
        // The player is pinned at x=-0.5 on every tick for at most 200 ticks, and the assert then
        // requires the rampage to have ended within that time.
        for (int i = 0; i < 200 && this.boss.isRampaging(); i++) {
            this.player.snapTo(-0.5, 64.0, 0.5, 0.0F, 0.0F);
            this.server.tickServer();
        }
        assertFalse(this.boss.isRampaging());
        this.at(this.boss.getX() - 12.0, BossPattern.POUND);
        // Health is read before the wait, so any drop during the up to 200 ticks passes the check.
        float health = this.player.getHealth();
        until(this.server, () -> this.player.getHealth() < health);
        assertTrue(this.player.getHealth() < health);
    }

    @Test
    void bossGrowsClearsRoomBarragesPoundsRampagesAndRages() throws IOException {
        this.rise("");
        // 3.5 is the centre of the mined block at x=3.
        assertEquals(2.5F, this.boss.getScale());
        assertEquals(3.5, this.boss.getX());
        assertTrue(this.server.overworld().getBlockState(new BlockPos(5, 64, 0)).isAir());
        // The floor under the boss stays, while the nearby stone at (5,64,0) is gone.
        assertFalse(this.server.overworld().getBlockState(new BlockPos(3, 63, 0)).isAir());
        assertFalse(all(this.server, LightningBolt.class).isEmpty());
        assertTrue(this.player.getHealth() < 1000.0F);
        this.barrageRampageAndPound();
        assertTrue(this.server.overworld().getBlockState(new BlockPos(18, 65, 0)).isAir());
        assertFalse(all(this.server, PrimedTnt.class).isEmpty());
        double attack = this.boss.getAttackDamage();
        // Dropping to 33% of max health enrages within one tick. The old attack is then scaled by
        // 1.4, so 10 would become 14.
        this.boss.setHealth(this.boss.getMaxHealth() * 0.33F);
        this.server.tickServer();
        assertTrue(this.boss.isEnraged() && this.boss.getScale() > 2.5F);
        assertEquals(attack * 1.4, this.boss.getAttackDamage(), 1e-6);
        this.server.stop();
        // Reopens the same world folder, so the enraged damage must come back from saved data.
        this.server = new MinecraftServer(this.server.getWorldFolder(), false);
        this.server.start();
        this.boss = all(this.server, BlockMimicEntity.class).get(0);
        assertEquals(attack * 1.4, this.boss.getAttackDamage(), 1e-6);
        this.server.runTicks(10);
        assertFalse(all(this.server, LightningBolt.class).isEmpty());
        // While enraged, a cooldown of 100 becomes 50, but 30 becomes 20 rather than 15.
        assertEquals(50, this.boss.bossCooldown(100));
        assertEquals(20, this.boss.bossCooldown(30));
    }

    @Test
    void withoutBlockBreakingNothingIsCarvedOrThrown() throws IOException {
        // Same fight with block breaking off: the lone stone, the wall and the absence of TNT show
        // that nothing was carved or thrown.
        this.rise(",\"bossBreaksBlocks\":false");
        assertFalse(this.server.overworld().getBlockState(new BlockPos(5, 64, 0)).isAir());
        this.barrageRampageAndPound();
        assertFalse(this.server.overworld().getBlockState(new BlockPos(18, 65, 0)).isAir());
        assertTrue(all(this.server, PrimedTnt.class).isEmpty());
    }

    @Test
    void firstBossKillInStreamerModeIsCelebratedOncePerWorld() throws IOException {
        this.rise(",\"mode\":\"streamer\"");
        // A boss left at 0.1 health dies from one player attack, and the kill sends the player a
        // title packet.
        this.boss.setHealth(0.1F);
        this.player.attack(this.boss);
        assertTrue(this.player.connection.sent.stream().anyMatch(p -> p instanceof ClientboundSetTitleTextPacket));
        Set<FireworkRocketEntity> rockets = new HashSet<>();
        // Collecting into a set over 210 ticks counts each rocket once, however many ticks it
        // lives; exactly 30 are expected.
        for (int i = 0; i < 210; i++) {
            this.server.tickServer();
            rockets.addAll(all(this.server, FireworkRocketEntity.class));
        }
        assertEquals(30, rockets.size());
        this.server.runTicks(60);
        assertTrue(all(this.server, FireworkRocketEntity.class).isEmpty());
        this.server.stop();
        // After a restart of the same world, a new player kills a second boss at the same spot. No
        // rockets and no title are expected, since the celebration is once per world.
        this.server = new MinecraftServer(this.server.getWorldFolder(), false);
        this.server.start();
        this.player = Main.joinOnStoneFloor(this.server, "Miner");
        MimicFightTest.mineAt(this.player, Blocks.NETHERITE_BLOCK, new BlockPos(3, 64, 0));
        this.boss = all(this.server, BlockMimicEntity.class).get(0);
        this.boss.setHealth(0.1F);
        this.player.attack(this.boss);
        this.server.runTicks(30);
        assertTrue(this.boss.isDeadOrDying() && all(this.server, FireworkRocketEntity.class).isEmpty());
        assertTrue(this.player.connection.sent.stream().noneMatch(p -> p instanceof ClientboundSetTitleTextPacket));
    }
}
