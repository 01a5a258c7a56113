package com.zenrevan.blockmimic.fabric;

import com.zenrevan.blockmimic.spawn.MimicSpawner;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Hooks Fabric's {@link PlayerBlockBreakEvents#BEFORE} and vetoes the vanilla break
 * when we successfully spawn a mimic for it.
 *
 * <p>We register on a phase that runs <em>after</em> {@link Event#DEFAULT_PHASE} so
 * that listeners registered on the default phase fire first and can cancel the
 * break before a mimic is spawned.
 */
public final class FabricBreakHook {

    private FabricBreakHook() {}

    private static final Identifier LATE_PHASE =
            Identifier.fromNamespaceAndPath("blockmimic", "late");

    public static void register() {
        // Declaring the ordering makes the late phase run after the default phase, so other
        // listeners can veto the break before any mimic is spawned.
        PlayerBlockBreakEvents.BEFORE.addPhaseOrdering(Event.DEFAULT_PHASE, LATE_PHASE);
        PlayerBlockBreakEvents.BEFORE.register(LATE_PHASE,
                (level, player, pos, state, blockEntity) -> {
                    if (level instanceof ServerLevel serverLevel
                            && player instanceof ServerPlayer serverPlayer) {
                        if (MimicSpawner.trySpawn(serverLevel, pos, state, serverPlayer,
                                serverPlayer.getMainHandItem())) {
                            // A mimic was spawned, so returning false cancels the vanilla break
                            // and the block is not removed twice.
                            return false;
                        }
                    }

                    // Client-side calls, non-server players and failed spawns all let the normal
                    // break go ahead.
                    return true;
                });
    }
}
