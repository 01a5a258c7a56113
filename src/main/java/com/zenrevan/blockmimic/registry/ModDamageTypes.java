/*
 * Creates resource keys for two blockmimic damage types, mimic_attack and mimic_pierce. Only keys
 * are made here, and the damage types themselves come from the data-driven damage-type registry
 * that lookups by these keys resolve against.
 */
package com.zenrevan.blockmimic.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Keys of the mod's damage types.
 */
public final class ModDamageTypes {
    private ModDamageTypes() {
    }

    public static final ResourceKey<DamageType> MIMIC_ATTACK =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("blockmimic", "mimic_attack"));

    public static final ResourceKey<DamageType> MIMIC_PIERCE =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("blockmimic", "mimic_pierce"));
}
