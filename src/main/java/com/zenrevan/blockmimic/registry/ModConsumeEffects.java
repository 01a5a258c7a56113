/*
 * Registers three custom consume-effect types in the consume-effect-type registry through an
 * Architectury deferred register. Each type pairs an effect class's persistent codec with its
 * network stream codec, so the effect can be read from item data and sent to clients. The static
 * fields only queue the entries when the class loads. init must then run once to hand the queue to
 * the registry, and only after that can the suppliers be resolved.
 */
package com.zenrevan.blockmimic.registry;

import com.zenrevan.blockmimic.drop.GrantAbsorptionConsumeEffect;
import com.zenrevan.blockmimic.drop.RevealOresConsumeEffect;
import com.zenrevan.blockmimic.drop.StackingEffectConsumeEffect;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

/**
 * Consume-effect types registered into the {@code minecraft:consume_effect_type} registry.
 */
public final class ModConsumeEffects {
    /**
     * Created with the blockmimic namespace, so the entries become blockmimic:grant_absorption,
     * blockmimic:reveal_ores and blockmimic:stacking_effect.
     */
    public static final DeferredRegister<ConsumeEffect.Type<?>> CONSUME_EFFECTS =
            DeferredRegister.create("blockmimic", Registries.CONSUME_EFFECT_TYPE);

    private ModConsumeEffects() {
    }

    /**
     * The lambda defers building the Type until the registry asks for it, and both codecs are
     * required so the effect can be saved and also synced.
     */
    public static final RegistrySupplier<ConsumeEffect.Type<GrantAbsorptionConsumeEffect>> GRANT_ABSORPTION =
            ModConsumeEffects.CONSUME_EFFECTS.register("grant_absorption",
                    () -> new ConsumeEffect.Type<>(GrantAbsorptionConsumeEffect.CODEC, GrantAbsorptionConsumeEffect.STREAM_CODEC));

    public static final RegistrySupplier<ConsumeEffect.Type<RevealOresConsumeEffect>> REVEAL_ORES =
            ModConsumeEffects.CONSUME_EFFECTS.register("reveal_ores",
                    () -> new ConsumeEffect.Type<>(RevealOresConsumeEffect.CODEC, RevealOresConsumeEffect.STREAM_CODEC));

    public static final RegistrySupplier<ConsumeEffect.Type<StackingEffectConsumeEffect>> STACKING_EFFECT =
            ModConsumeEffects.CONSUME_EFFECTS.register("stacking_effect",
                    () -> new ConsumeEffect.Type<>(StackingEffectConsumeEffect.CODEC, StackingEffectConsumeEffect.STREAM_CODEC));

    /** Registers the deferred entries. */
    public static void init() {
        ModConsumeEffects.CONSUME_EFFECTS.register();
    }
}
