// Stand-in for Minecraft's ConsumeEffect.
package net.minecraft.world.item.consume_effects;

import com.mojang.serialization.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumeEffect {
    Codec<ConsumeEffect> CODEC = Type.CODEC.dispatch("type", ConsumeEffect::getType, Type::codec);

    Type<? extends ConsumeEffect> getType();

    boolean apply(Level level, ItemStack stack, LivingEntity user);

    record Type<T extends ConsumeEffect>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        public static final Codec<Type<?>> CODEC = Identifier.CODEC.comapFlatMap(Type::byId, Type::idOf);
        /**
         * apply_effects is the only type registered here; Minecraft also registers types for
         * removing or clearing effects, random teleport and playing a sound.
         */
        public static final Type<ApplyStatusEffectsConsumeEffect> APPLY_EFFECTS = register("apply_effects",
                ApplyStatusEffectsConsumeEffect.CODEC, ApplyStatusEffectsConsumeEffect.STREAM_CODEC);

        private static <T extends ConsumeEffect> Type<T> register(String name, MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
            return Registry.register(BuiltInRegistries.CONSUME_EFFECT_TYPE, Identifier.withDefaultNamespace(name), new Type<>(codec, streamCodec));
        }

        private static DataResult<Type<?>> byId(Identifier id) {
            Type<?> type = BuiltInRegistries.CONSUME_EFFECT_TYPE.getValue(id);
            return type != null ? DataResult.success(type) : DataResult.error(() -> "Unknown consume effect type: " + id);
        }

        private static Identifier idOf(Type<?> type) {
            Identifier id = BuiltInRegistries.CONSUME_EFFECT_TYPE.getKey(type);
            if (id == null) {
                throw new IllegalStateException("Unregistered consume effect type " + type);
            }
            return id;
        }
    }
}
