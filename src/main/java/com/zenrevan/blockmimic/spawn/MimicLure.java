/*
 * Keeps a per-player lure window, keyed by player UUID, that counts mimics left and the server
 * tick when it expires. open starts or tops up a window and announces it, spend takes one mimic
 * from a live window, and isOpen and mimicsLeft report on it. A window is live only while it has
 * mimics left and the tick count is before its expiry. tick sweeps the map, dropping dead windows
 * with a closing cue to online players and refreshing the readout for the rest.
 */
package com.zenrevan.blockmimic.spawn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public final class MimicLure {
    private static final int READOUT_INTERVAL = 10;

    private static final Map<UUID, Window> OPEN = new HashMap<>();

    private MimicLure() {}

    public static void open(MinecraftServer server, ServerPlayer player, int ticks, int mimics, int ceiling) {
        int now = server.getTickCount();
        Window window = OPEN.get(player.getUUID());
        // A dead window is replaced rather than reused, so an expired window's leftover count
        // never carries over; a live one keeps its count.
        if (window == null || !live(window, now)) {
            window = new Window();
            OPEN.put(player.getUUID(), window);
        }
        // The expiry restarts from now instead of adding to the old expiry.
        window.expiresAtTick = now + ticks;
        // The count adds up but is capped: 3 left, 5 added, ceiling 6 gives min(6, 8) = 6.
        window.mimicsLeft = Math.min(ceiling, window.mimicsLeft + mimics);
        announce(player, window, now);
    }

    public static boolean isOpen(MinecraftServer server, UUID player) {
        Window window = OPEN.get(player);
        return window != null && live(window, server.getTickCount());
    }

    public static void spend(MinecraftServer server, UUID player) {
        Window window = OPEN.get(player);
        // Taking the last mimic makes the window dead; the next tick sweep removes it and sends
        // the closing message.
        if (window != null && live(window, server.getTickCount())) window.mimicsLeft--;
    }

    public static int mimicsLeft(MinecraftServer server, UUID player) {
        Window window = OPEN.get(player);
        // A dead window that has not been swept yet reports 0.
        return window != null && live(window, server.getTickCount()) ? window.mimicsLeft : 0;
    }

    public static void tick(MinecraftServer server) {
        if (OPEN.isEmpty()) return;

        int now = server.getTickCount();
        Iterator<Map.Entry<UUID, Window>> entries = OPEN.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<UUID, Window> entry = entries.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());

            if (!live(entry.getValue(), now)) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                entries.remove();
                if (player != null) closed(player);
                continue;
            }
            // A live window is kept for an offline player, but nothing is shown.
            if (player == null) continue;

            // Every live window refreshes on the same ticks, those divisible by 10.
            if (now % READOUT_INTERVAL == 0) {
                readout(player, entry.getValue(), now);
                shimmer(player);
            }
        }
    }

    public static void clear() {
        OPEN.clear();
    }

    private static boolean live(Window window, int now) {
        return window.mimicsLeft > 0 && now < window.expiresAtTick;
    }

    private static int secondsLeft(Window window, int now) {
        // Rounds up to whole seconds: 21 ticks left gives (21 + 19) / 20 = 2. The floor of 1 keeps
        // the readout from showing 0.
        return Math.max(1, (window.expiresAtTick - now + 19) / 20);
    }

    private static void announce(ServerPlayer player, Window window, int now) {
        ServerLevel level = player.level();
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SCULK_CATALYST_BLOOM, SoundSource.PLAYERS, 1.2F, 0.6F);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.PLAYERS, 0.7F, 1.4F);
        level.sendParticles(ParticleTypes.SCULK_SOUL, player.getX(), player.getY() + 1.0, player.getZ(), 40, 0.8, 0.8, 0.8, 0.02);

        readout(player, window, now);
    }

    private static void readout(ServerPlayer player, Window window, int now) {
        player.sendSystemMessage(Component.translatable("blockmimic.lure.active", window.mimicsLeft, secondsLeft(window, now)), true);
    }

    private static void closed(ServerPlayer player) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 0.8F, 1.2F);
        player.sendSystemMessage(Component.translatable("blockmimic.lure.over"), true);
    }

    private static void shimmer(ServerPlayer player) {
        player.level().sendParticles(ParticleTypes.SCULK_CHARGE_POP,
                player.getX(), player.getY() + 1.0, player.getZ(), 2, 0.5, 0.6, 0.5, 0.0);
    }

    private static final class Window {
        private int expiresAtTick;
        private int mimicsLeft;
    }
}
