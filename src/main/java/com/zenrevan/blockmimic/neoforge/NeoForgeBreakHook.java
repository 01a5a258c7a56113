package com.zenrevan.blockmimic.neoforge;

import com.zenrevan.blockmimic.spawn.MimicSpawner;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Bindet {@link com.zenrevan.blockmimic.spawn.MimicSpawner#trySpawn} über {@link BreakBlockEvent}
 * an den Abbau; erscheint ein Mimic, wird der Abbau abgebrochen.
 */
public final class NeoForgeBreakHook {
    private NeoForgeBreakHook() {}

    public static void register() {
        // LOWEST: läuft nach allen anderen Listenern.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, BreakBlockEvent.class, NeoForgeBreakHook::onBreak);
    }

    private static void onBreak(BreakBlockEvent event) {
        // Client events and non-server players fall through untouched, leaving the break to run
        // normally.
        if (event.getLevel() instanceof ServerLevel level && event.getPlayer() instanceof ServerPlayer player) {
            // Tool is read from the main hand at event time, before the break would have damaged
            // it.
            if (MimicSpawner.trySpawn(level, event.getPos(), event.getState(), player, player.getMainHandItem())) {
                // Cancelling stops the real break, so the block stays while the mimic takes its
                // place.
                event.setCanceled(true);
            }
        }
    }
}
