package com.zenrevan.blockmimic.drop;

import com.zenrevan.blockmimic.registry.ModConsumeEffects;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

/**
 * A mob-effect consume that stacks across re-eats up to a cap. Each eat adds {@link #duration}
 * ticks to a running amplifier-0 instance of the effect (or starts a fresh one), capped at
 * {@link #maxDuration}. When the cap leaves nothing to add, {@link #apply} returns {@code false}.
 *
 * <p>Registered in {@link com.zenrevan.blockmimic.registry.ModConsumeEffects}.
 */
public record StackingEffectConsumeEffect(Holder<MobEffect> effect, int duration, int maxDuration)
        implements ConsumeEffect {

    public static final MapCodec<StackingEffectConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                    MobEffect.CODEC.fieldOf("effect").forGetter(StackingEffectConsumeEffect::effect),
                    ExtraCodecs.POSITIVE_INT.fieldOf("duration").forGetter(StackingEffectConsumeEffect::duration),
                    ExtraCodecs.POSITIVE_INT.fieldOf("max_duration").forGetter(StackingEffectConsumeEffect::maxDuration)
            ).apply(i, StackingEffectConsumeEffect::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, StackingEffectConsumeEffect> STREAM_CODEC =
            StreamCodec.composite(
                    MobEffect.STREAM_CODEC, StackingEffectConsumeEffect::effect,
                    ByteBufCodecs.VAR_INT, StackingEffectConsumeEffect::duration,
                    ByteBufCodecs.VAR_INT, StackingEffectConsumeEffect::maxDuration,
                    StackingEffectConsumeEffect::new
            );

    @Override
    public ConsumeEffect.Type<StackingEffectConsumeEffect> getType() {
        return ModConsumeEffects.STACKING_EFFECT.get();
    }

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity user) {
        MobEffectInstance running = user.getEffect(effect);
        // Only a running amplifier-0 instance is extended. A stronger instance is not counted, and
        // it is replaced by a level-I one with duration ticks.
        int carried = (running != null && running.getAmplifier() == 0) ? running.getDuration() : 0;
        // Capped: for example, 17000 ticks carried + 2400 gives min(18000, 19400) = 18000.
        int total = Math.min(maxDuration, carried + duration);
        // This is also true when carried already exceeds the cap, for example from another source.
        // Then nothing is applied, so a longer effect is never shortened.
        if (total <= carried) {
            // Already at cap.
            return false;
        }
        // addEffect with a longer same-amplifier instance extends the running effect instead of
        // stacking a second one.
        user.addEffect(new MobEffectInstance(effect, total, 0));
        return true;
    }
}
