/*
 * Adds one boolean game rule, blockmimic:spawning, to the vanilla game-rule registry and offers a
 * per-level check of it. The rule is queued when the class loads and registered by init.
 * spawningEnabled resolves the rule's supplier, so init must run before any level queries it.
 */
package com.zenrevan.blockmimic.registry;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.serialization.Codec;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRuleTypeVisitor;

/**
 * The mod's game rules, registered into the vanilla game-rule registry.
 */
public final class ModGameRules {
    /**
     * Keyed under the blockmimic namespace, so the rule's id is blockmimic:spawning.
     */
    public static final DeferredRegister<GameRule<?>> GAME_RULES =
            DeferredRegister.create("blockmimic", Registries.GAME_RULE);

    private ModGameRules() {
    }

    /**
     * Whether mimics may spawn. On by default.
     */
    public static final RegistrySupplier<GameRule<Boolean>> SPAWNING =
            ModGameRules.GAME_RULES.register("spawning", () -> new GameRule<>(
                    GameRuleCategory.SPAWNING,
                    GameRuleType.BOOL,
                    BoolArgumentType.bool(),
                    GameRuleTypeVisitor::visitBoolean,
                    Codec.BOOL,
                    on -> on ? 1 : 0,
                    true,
                    FeatureFlagSet.of()));

    /** Registers the deferred entries. */
    public static void init() {
        ModGameRules.GAME_RULES.register();
    }

    /**
     * True unless {@link #SPAWNING} is turned off for this level.
     */
    public static boolean spawningEnabled(ServerLevel level) {
        // Reads the rule's value from this level's game rules. Unless it has been changed, this
        // returns the registered default, true.
        return level.getGameRules().get(ModGameRules.SPAWNING.get());
    }
}
