/*
 * Brings up the common side of the mod in one static call. init first loads the balance config and
 * runs each registry and network setup. It then attaches behaviour to server events: command
 * registration, a mode prompt for joining players, a config reload at server start, stat-cache
 * clearing on server tag reloads, two per-tick callbacks, and a reset of static state at shutdown.
 * Everything after the registry setup only subscribes to events, so the real work happens later,
 * when those events fire.
 */
package com.zenrevan.blockmimic;

import com.zenrevan.blockmimic.command.BlockMimicCommands;
import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.network.ModeNetwork;
import com.zenrevan.blockmimic.registry.ModConsumeEffects;
import com.zenrevan.blockmimic.registry.ModCreativeTabs;
import com.zenrevan.blockmimic.registry.ModEntities;
import com.zenrevan.blockmimic.registry.ModGameRules;
import com.zenrevan.blockmimic.registry.ModItems;
import com.zenrevan.blockmimic.spawn.ChestAmbush;
import com.zenrevan.blockmimic.spawn.MimicLure;
import com.zenrevan.blockmimic.spawn.MimicTracker;
import com.zenrevan.blockmimic.stat.MimicStatOverrides;
import com.zenrevan.blockmimic.stat.MimicStatResolver;
import com.zenrevan.blockmimic.util.MimicScheduler;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;
import com.zenrevan.blockmimic.world.MimicModes;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.ReloadListenerRegistry;

import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. Registers items and entities; wires the server command.
 */
public final class BlockMimicMod {

    /**
     * Also names the shared logger declared below.
     */
    public static final String MOD_ID = "blockmimic";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private BlockMimicMod() {}

    /**
     * Call this once; each call subscribes every event handler again, so a second call would run
     * each handler twice.
     */
    public static void init() {
        BlockMimicConfig.load();
        ModEntities.init();
        ModItems.init();
        ModCreativeTabs.init();
        ModConsumeEffects.init();
        ModGameRules.init();
        ModeNetwork.init();
        ChestAmbush.register();
        // Hooks the stat override loader into server data pack loading, so it re-reads on each
        // data pack load and reload.
        ReloadListenerRegistry.register(
                PackType.SERVER_DATA,
                new MimicStatOverrides(),
                MimicStatOverrides.ID);
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) ->
                BlockMimicCommands.register(dispatcher));
        // Prompt joining players who may change the mode while the world still needs one picked.
        PlayerEvent.PLAYER_JOIN.register(player -> {
            // Both checks must pass: the world must still need a mode picked and this player must
            // be allowed to change it; otherwise a join sends nothing.
            if (BlockMimicWorldState.needsPicking(player.level().getServer()) && MimicModes.mayChange(player)) {
                ModeNetwork.openFor(player, true);
            }
        });
        // The load in init ran at startup, so loading again here picks up config edits made before
        // each server starts.
        LifecycleEvent.SERVER_STARTING.register(server -> BlockMimicConfig.load());
        // Only server-side reloads clear the stat cache.
        LifecycleEvent.TAGS_UPDATED.register((registries, client) -> {
            // The same event also fires for client-side tag syncs, which must leave the stat cache
            // alone.
            if (!client) {
                MimicStatResolver.clearCache();
            }
        });
        TickEvent.SERVER_POST.register(MimicScheduler::tick);
        TickEvent.SERVER_POST.register(MimicLure::tick);
        // These trackers, the scheduler and the stat cache are static, so clearing them at
        // shutdown keeps a later server in the same process from starting with entries from the
        // previous world.
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            MimicTracker.clear();
            ChestAmbush.clear();
            MimicLure.clear();
            MimicScheduler.clear();
            MimicStatResolver.clearCache();
        });
    }
}
