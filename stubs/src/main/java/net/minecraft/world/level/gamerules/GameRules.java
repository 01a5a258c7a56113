// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level.gamerules;

import java.util.*;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;

public class GameRules {
    public static final GameRule<Boolean> BLOCK_DROPS = bool("block_drops", GameRuleCategory.DROPS, true);
    public static final GameRule<Boolean> MOB_DROPS = bool("mob_drops", GameRuleCategory.DROPS, true);
    public static final GameRule<Boolean> MOB_GRIEFING = bool("mob_griefing", GameRuleCategory.MOBS, true);
    private final Map<GameRule<?>, Object> values = new IdentityHashMap<>();

    private static GameRule<Boolean> bool(String id, GameRuleCategory category, boolean value) {
        return Registry.register(BuiltInRegistries.GAME_RULE, Identifier.withDefaultNamespace(id), new GameRule<>(category,
                GameRuleType.BOOL, BoolArgumentType.bool(), GameRuleTypeVisitor::visitBoolean, Codec.BOOL, on -> on ? 1 : 0, value,
                FeatureFlagSet.of()));
    }

    /**
     * The server argument is ignored; Minecraft also notifies the server of the change.
     */
    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        this.values.put(rule, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return this.values.containsKey(rule) ? (T) this.values.get(rule) : rule.defaultValue();
    }

    // The host keeps the rules with the world's level data.
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        BuiltInRegistries.GAME_RULE.forEach(rule -> this.save(tag, rule));
        return tag;
    }

    private <T> void save(CompoundTag tag, GameRule<T> rule) {
        tag.store(BuiltInRegistries.GAME_RULE.getKey(rule).toString(), rule.valueCodec(), this.get(rule));
    }

    public void load(CompoundTag tag) {
        BuiltInRegistries.GAME_RULE.forEach(rule -> this.load(tag, rule));
    }

    private <T> void load(CompoundTag tag, GameRule<T> rule) {
        tag.read(BuiltInRegistries.GAME_RULE.getKey(rule).toString(), rule.valueCodec()).ifPresent(value -> this.values.put(rule, value));
    }
}
