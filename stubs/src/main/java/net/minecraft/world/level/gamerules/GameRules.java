// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level.gamerules;

import java.util.*;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;

public class GameRules {
    public static final GameRule<Boolean> BLOCK_DROPS = bool("block_drops", GameRuleCategory.DROPS, true);
    public static final GameRule<Boolean> MOB_DROPS = bool("mob_drops", GameRuleCategory.DROPS, true);
    public static final GameRule<Boolean> MOB_GRIEFING = bool("mob_griefing", GameRuleCategory.MOBS, true);
    private final Map<GameRule<?>, Object> values = new HashMap<>();

    private static GameRule<Boolean> bool(String id, GameRuleCategory category, boolean value) {
        return Registry.register(BuiltInRegistries.GAME_RULE, Identifier.withDefaultNamespace(id), new GameRule<>(category,
                GameRuleType.BOOL, BoolArgumentType.bool(), GameRuleTypeVisitor::visitBoolean, Codec.BOOL, on -> on ? 1 : 0, value,
                FeatureFlagSet.of()));
    }

    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        this.values.put(rule, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return this.values.containsKey(rule) ? (T) this.values.get(rule) : rule.defaultValue();
    }
}
