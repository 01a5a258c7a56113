package com.zenrevan.blockmimic.drop;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

/**
 * The boon each {@link MorselTier} grants when eaten. Built once from vanilla mob effects plus the
 * bespoke {@link GrantAbsorptionConsumeEffect}, {@link RevealOresConsumeEffect} and
 * {@link StackingEffectConsumeEffect}; the name and model live in {@link MorselTier}.
 */
public final class MorselBoon {

    /** {@link MorselTier#DIRT}: a short, strong regeneration burst. */
    private static final MobEffectInstance HALF_HEART_REGEN =
            new MobEffectInstance(MobEffects.REGENERATION, 10, 3);

    /**
     * {@link MorselTier#GOLD}: night-vision ticks added per eat, and the cap that re-eats can stack
     * the running duration up to.
     */
    public static final int GOLD_NIGHT_VISION_TICKS = 2400;
    /**
     * With 2400 ticks added per eat, 18000 is reached on the eighth eat from empty; later eats add
     * nothing until time runs down.
     */
    public static final int GOLD_NIGHT_VISION_CAP_TICKS = 18000;

    /**
     * Built once at class load. Tiers missing from the map fall back to default food in
     * consumable.
     */
    private static final Map<MorselTier, Consumable> CONSUMABLES = build();

    private MorselBoon() {}

    /** The eat behaviour for {@code tier}, or plain default food if none is built. */
    public static Consumable consumable(MorselTier tier) {
        // getOrDefault keeps every tier edible even if a new tier is added without a boon entry.
        return CONSUMABLES.getOrDefault(tier, Consumables.DEFAULT_FOOD);
    }

    private static Map<MorselTier, Consumable> build() {
        // An EnumMap collects the entries in tier order; copyOf then makes the stored map
        // unmodifiable.
        Map<MorselTier, Consumable> m = new EnumMap<>(MorselTier.class);
        m.put(MorselTier.DIRT,       food(new ApplyStatusEffectsConsumeEffect(HALF_HEART_REGEN)));
        // One point gives an amplifier-0 absorption effect and one extra absorption point on top
        // of what the eater already has.
        m.put(MorselTier.WOOD,       food(new GrantAbsorptionConsumeEffect(1f, 2400)));
        m.put(MorselTier.STONE,      food(effect(MobEffects.RESISTANCE, 140)));
        m.put(MorselTier.COPPER,     food(new RevealOresConsumeEffect(16, 600)));
        m.put(MorselTier.REDSTONE,   food(effect(MobEffects.FIRE_RESISTANCE, 500)));
        m.put(MorselTier.LAPIS,      food(effect(MobEffects.STRENGTH, 340)));
        // Instant health takes effect at once, so a one-tick duration is enough.
        m.put(MorselTier.COAL,       food(effect(MobEffects.INSTANT_HEALTH, 1)));
        m.put(MorselTier.IRON,       food(effect(MobEffects.SPEED, 300)));
        m.put(MorselTier.QUARTZ,     food(effect(MobEffects.JUMP_BOOST, 400)));
        m.put(MorselTier.GOLD,       food(new StackingEffectConsumeEffect(
                MobEffects.NIGHT_VISION, GOLD_NIGHT_VISION_TICKS, GOLD_NIGHT_VISION_CAP_TICKS)));
        m.put(MorselTier.AMETHYST,   food(effect(MobEffects.REGENERATION, 160)));
        m.put(MorselTier.EMERALD,    food(effect(MobEffects.REGENERATION, 120),
                                          effect(MobEffects.HERO_OF_THE_VILLAGE, 6000)));
        // Ten points gives an amplifier-2 absorption effect: ceil(10/4)-1 = 2.
        m.put(MorselTier.DIAMOND,    food(new GrantAbsorptionConsumeEffect(10f, 2400),
                                          effect(MobEffects.LUCK, 3600)));

        m.put(MorselTier.PLANT,       food(effect(MobEffects.SPEED, 160)));
        m.put(MorselTier.SAND,        food(effect(MobEffects.SLOW_FALLING, 240)));
        m.put(MorselTier.ICE,         food(effect(MobEffects.SPEED, 120, 1)));
        m.put(MorselTier.NETHERRACK,  food(effect(MobEffects.FIRE_RESISTANCE, 160)));
        m.put(MorselTier.MUSHROOM,    food(effect(MobEffects.REGENERATION, 80)));
        m.put(MorselTier.SLIME,       food(effect(MobEffects.JUMP_BOOST, 400, 1)));
        m.put(MorselTier.BONE,        food(effect(MobEffects.HASTE, 400)));
        m.put(MorselTier.TERRACOTTA,  food(effect(MobEffects.RESISTANCE, 200)));

        m.put(MorselTier.PRISMARINE,  food(effect(MobEffects.WATER_BREATHING, 900),
                                          effect(MobEffects.DOLPHINS_GRACE, 400)));
        m.put(MorselTier.SCULK,       food(effect(MobEffects.INVISIBILITY, 300)));
        m.put(MorselTier.GLOW,        food(effect(MobEffects.NIGHT_VISION, 900)));
        m.put(MorselTier.END,         food(effect(MobEffects.SLOW_FALLING, 1200),
                                          effect(MobEffects.JUMP_BOOST, 600)));
        m.put(MorselTier.OBSIDIAN,    food(effect(MobEffects.RESISTANCE, 400, 1),
                                          effect(MobEffects.FIRE_RESISTANCE, 400)));
        m.put(MorselTier.NETHERITE,   food(effect(MobEffects.FIRE_RESISTANCE, 3600),
                                          effect(MobEffects.RESISTANCE, 400)));
        // The returned map is unmodifiable, so the tier-to-boon table cannot change after startup.
        return Map.copyOf(m);
    }

    /** A single amplifier-0 effect of {@code durationTicks}. */
    private static ApplyStatusEffectsConsumeEffect effect(Holder<MobEffect> effect, int durationTicks) {
        return effect(effect, durationTicks, 0);
    }

    /**
     * A single status effect of {@code durationTicks} at the given {@code amplifier} (0 = level I),
     * wrapped for an eat.
     */
    private static ApplyStatusEffectsConsumeEffect effect(
            Holder<MobEffect> effect, int durationTicks, int amplifier) {
        return new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(effect, durationTicks, amplifier));
    }

    /** A {@code defaultFood()}-pacing {@link Consumable} that applies {@code effects} on finish. */
    private static Consumable food(ConsumeEffect... effects) {
        // Starts from vanilla default-food timing and sound; the effects are applied in argument
        // order when eating finishes.
        Consumable.Builder b = Consumables.defaultFood();
        for (ConsumeEffect e : effects) {
            b.onConsume(e);
        }
        return b.build();
    }

}
