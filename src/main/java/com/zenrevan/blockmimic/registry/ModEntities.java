/*
 * Defines and registers three entity types: the block mimic as a monster-category mob, and spit
 * and fireball projectiles in the misc category. Each type is built inside a supplier from the
 * resource key declared just before it, because the builder's build call needs that key. init
 * registers the deferred entries and then binds the mimic's attribute set, which a living entity
 * type needs before it can be spawned.
 */
package com.zenrevan.blockmimic.registry;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.entity.MimicFireball;
import com.zenrevan.blockmimic.entity.MimicSpitProjectile;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create("blockmimic", Registries.ENTITY_TYPE);

    private ModEntities() {
    }

    public static final ResourceKey<EntityType<?>> BLOCK_MIMIC_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE,
                    Identifier.fromNamespaceAndPath("blockmimic", "block_mimic"));

    /**
     * Sized 0.98 by 0.98 blocks, just under a full block, and tracked by clients up to 8 chunks
     * away. noLootTable leaves the type without a default loot table.
     */
    public static final RegistrySupplier<EntityType<BlockMimicEntity>> BLOCK_MIMIC =
            ModEntities.ENTITY_TYPES.register("block_mimic", () ->
                    EntityType.Builder.of(BlockMimicEntity::new, MobCategory.MONSTER)
                            .sized(0.98F, 0.98F)
                            .clientTrackingRange(8)
                            .noLootTable()
                            .build(ModEntities.BLOCK_MIMIC_KEY));

    public static final ResourceKey<EntityType<?>> MIMIC_SPIT_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE,
                    Identifier.fromNamespaceAndPath("blockmimic", "mimic_spit"));

    /**
     * The explicit type witness on of keeps the builder typed as MimicSpitProjectile. The spit is
     * 0.25 blocks wide, tracked 4 chunks away, and sends a position update every 10 ticks.
     */
    public static final RegistrySupplier<EntityType<MimicSpitProjectile>> MIMIC_SPIT =
            ModEntities.ENTITY_TYPES.register("mimic_spit", () ->
                    EntityType.Builder.<MimicSpitProjectile>of(MimicSpitProjectile::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build(ModEntities.MIMIC_SPIT_KEY));

    public static final ResourceKey<EntityType<?>> MIMIC_FIREBALL_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE,
                    Identifier.fromNamespaceAndPath("blockmimic", "mimic_fireball"));

    public static final RegistrySupplier<EntityType<MimicFireball>> MIMIC_FIREBALL =
            ModEntities.ENTITY_TYPES.register("mimic_fireball", () ->
                    EntityType.Builder.<MimicFireball>of(MimicFireball::new, MobCategory.MISC)
                            .sized(1.0F, 1.0F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build(ModEntities.MIMIC_FIREBALL_KEY));

    public static void init() {
        ModEntities.ENTITY_TYPES.register();
        // Passes the supplier rather than the type, so the attribute set from createAttributes is
        // bound once BLOCK_MIMIC is registered.
        EntityAttributeRegistry.register(ModEntities.BLOCK_MIMIC, BlockMimicEntity::createAttributes);
    }
}
