package com.zenrevan.blockmimic.world;

import com.zenrevan.blockmimic.config.MimicMode;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.registry.ModBlockTags;
import com.zenrevan.blockmimic.stat.MimicArchetype;
import com.zenrevan.blockmimic.util.MimicScheduler;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.phys.Vec3;

/**
 * Streamer mode's first-boss celebration: when the first qualifying boss mimic dies, nearby players
 * see a title and fireworks burst over the kill. Fires once per world, gated by the saved
 * {@link BlockMimicWorldState}.
 */
public final class BossCelebration {
    /** Volleys of rockets across the celebration. */
    private static final int BURSTS = 10;
    /** Ticks between volleys (20 = a second). */
    private static final int INTERVAL_TICKS = 20;
    /** Horizontal spread, in blocks to each side, of each volley around the kill. */
    private static final double SPREAD = 4.0;
    /** Block radius within which players catch the title and sound. */
    private static final double ANNOUNCE_RADIUS = 48.0;

    /** Explosion colours. */
    private static final IntList DIAMOND_COLOURS = IntList.of(0x4AEDD9, 0xF0F0F0, 0x6689D3);
    /** Fade colours. */
    private static final IntList FADE_COLOURS = IntList.of(0x253192, 0x287697);

    private BossCelebration() {
    }

    /** Starts the celebration for the world's first boss kill in streamer mode. */
    public static void onMimicKilled(ServerLevel level, BlockMimicEntity mimic) {
        // Checks run cheapest first; the kill is claimed last, so kills in other modes or of
        // non-qualifying mimics never use up the one-time celebration.
        if (BlockMimicWorldState.effective(level.getServer()) != MimicMode.STREAMER) {
            return;
        }
        // The boss needs both the BOSS archetype and a block state in the first-kill tag.
        if (mimic.getArchetype() != MimicArchetype.BOSS || !mimic.getBlockState().is(ModBlockTags.FIRST_KILL_BOSS)) {
            return;
        }
        if (!BlockMimicWorldState.claimFirstBossKill(level.getServer())) {
            return;
        }
        celebrate(level, mimic.position());
    }

    private static void celebrate(ServerLevel level, Vec3 where) {
        announce(level, where);
        // Ten volleys twenty ticks apart, starting the next tick, make about ten seconds of
        // fireworks.
        MimicScheduler.repeat(level, INTERVAL_TICKS, BURSTS, () -> {
            for (int i = 0; i < 3; i++) {
                // Each offset lies within plus or minus SPREAD, giving an 8-by-8 block square
                // centred on the kill.
                double dx = (level.getRandom().nextDouble() - 0.5) * SPREAD * 2.0;
                double dz = (level.getRandom().nextDouble() - 0.5) * SPREAD * 2.0;
                // Rockets start half a block above the kill position.
                level.addFreshEntity(new FireworkRocketEntity(
                        level, where.x + dx, where.y + 0.5, where.z + dz, rocket(level)));
            }
            // Returning true lets the repeat run all its bursts; the count alone ends it.
            return true;
        });
    }

    /* Each player near the kill gets a title card and a challenge-complete sound. */
    private static void announce(ServerLevel level, Vec3 where) {
        for (ServerPlayer player : level.players()) {
            // Distances are compared squared to skip a square root: 48 blocks becomes 2304.
            if (player.position().distanceToSqr(where) > ANNOUNCE_RADIUS * ANNOUNCE_RADIUS) {
                continue;
            }
            // Timings are in ticks: half a second fade in, 3.5 seconds shown, one second fade out.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(
                    Component.translatable("blockmimic.celebration.title")));
            player.connection.send(new ClientboundSetSubtitleTextPacket(
                    Component.translatable("blockmimic.celebration.subtitle")));
            // Only this player hears it, so players standing together do not hear it stacked.
            player.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /* A rocket with a random explosion shape and flight duration. */
    private static ItemStack rocket(ServerLevel level) {
        FireworkExplosion.Shape shape = switch (level.getRandom().nextInt(3)) {
            case 0 -> FireworkExplosion.Shape.LARGE_BALL;
            case 1 -> FireworkExplosion.Shape.STAR;
            default -> FireworkExplosion.Shape.BURST;
        };
        FireworkExplosion explosion = new FireworkExplosion(shape,
                new IntArrayList(DIAMOND_COLOURS), new IntArrayList(FADE_COLOURS), true, true);
        ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
        rocket.set(DataComponents.FIREWORKS,
                new Fireworks(1 + level.getRandom().nextInt(3), List.of(explosion)));
        return rocket;
    }
}
