/*
 * Implements an eat effect that grants absorption hearts: apply records the eater's current
 * absorption, adds an Absorption mob effect whose level is derived from points, then sets the
 * absorption amount to the recorded value plus points. CODEC and STREAM_CODEC carry the two record
 * fields for data and network use, and getType ties instances to the type registered in
 * ModConsumeEffects.
 */
package com.zenrevan.blockmimic.drop;

import com.zenrevan.blockmimic.registry.ModConsumeEffects;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

/**
 * On eat, applies an Absorption effect sized to {@code points} for {@code duration} ticks and
 * adds {@code points} to the eater's current absorption amount.
 *
 * <p>Registered in {@link com.zenrevan.blockmimic.registry.ModConsumeEffects}.
 */
public record GrantAbsorptionConsumeEffect(float points, int duration) implements ConsumeEffect {
    /** Absorption points granted per Absorption amplifier level. */
    private static final float POINTS_PER_LEVEL = 4f;

    /**
     * Decoding rejects negative points and a duration below 1.
     */
    public static final MapCodec<GrantAbsorptionConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ExtraCodecs.NON_NEGATIVE_FLOAT.fieldOf("points").forGetter(GrantAbsorptionConsumeEffect::points),
            ExtraCodecs.POSITIVE_INT.fieldOf("duration").forGetter(GrantAbsorptionConsumeEffect::duration)
    ).apply(i, GrantAbsorptionConsumeEffect::new));

    /**
     * Points go first as a float, then duration as a var-int, matching the record's component
     * order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrantAbsorptionConsumeEffect> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, GrantAbsorptionConsumeEffect::points,
                    ByteBufCodecs.VAR_INT, GrantAbsorptionConsumeEffect::duration,
                    GrantAbsorptionConsumeEffect::new
            );

    @Override
    public ConsumeEffect.Type<GrantAbsorptionConsumeEffect> getType() {
        return ModConsumeEffects.GRANT_ABSORPTION.get();
    }

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity user) {
        // Read before addEffect so the sum is based on the eater's absorption prior to this eat.
        float before = user.getAbsorptionAmount();
        // Rounds points up to whole levels of 4, then makes it zero-based: 10 points gives
        // ceil(2.5)=3, so amplifier 2; 1 point gives amplifier 0; 0 points gives -1, clamped to 0.
        int amplifier = Math.max(0, Mth.ceil(points / POINTS_PER_LEVEL) - 1);
        user.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, duration, amplifier));
        // Stacks on top of the prior amount, so 2 existing points plus 10 gives 12.
        user.setAbsorptionAmount(before + points);
        // Reports success on every call.
        return true;
    }
}
