/*
 * Registers the mod's two items under the blockmimic namespace through a deferred register. Each
 * item has a resource key declared next to it, which setId puts on the properties before the item
 * is built. The mimic morsel is a plain food item. The lure uses its own item class, stacks to 16
 * and carries a translated lore line as a default component.
 */
package com.zenrevan.blockmimic.registry;

import com.zenrevan.blockmimic.item.MimicLureItem;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemLore;

/**
 * The mod's items: the mimic morsel and the {@link MimicLureItem}.
 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("blockmimic", Registries.ITEM);

    private ModItems() {
    }

    /**
     * The key is created before the item because setId needs it at construction. FoodProperties(1,
     * 0.2F, true) gives 1 nutrition and a 0.2 saturation modifier, and lets the morsel be eaten
     * even on a full hunger bar.
     */
    public static final ResourceKey<Item> MIMIC_MORSEL_KEY =
            ResourceKey.create(Registries.ITEM,
                    Identifier.fromNamespaceAndPath("blockmimic", "mimic_morsel"));

    /** A plain food item that can always be eaten. */
    public static final RegistrySupplier<Item> MIMIC_MORSEL =
            ModItems.ITEMS.register("mimic_morsel", () ->
                    new Item(new Item.Properties().setId(ModItems.MIMIC_MORSEL_KEY)
                            .food(new FoodProperties(1, 0.2F, true))));

    public static final ResourceKey<Item> MIMIC_LURE_KEY =
            ResourceKey.create(Registries.ITEM,
                    Identifier.fromNamespaceAndPath("blockmimic", "mimic_lure"));

    /**
     * stacksTo(16) caps a stack at 16. The lore is a translation key, so its text comes from the
     * language files.
     */
    public static final RegistrySupplier<Item> MIMIC_LURE =
            ModItems.ITEMS.register("mimic_lure", () ->
                    new MimicLureItem(new Item.Properties().setId(ModItems.MIMIC_LURE_KEY)
                            .stacksTo(16)
                            .component(DataComponents.LORE, new ItemLore(List.of(
                                    Component.translatable("item.blockmimic.mimic_lure.tip"))))));

    /** Registers the deferred entries. */
    public static void init() {
        ModItems.ITEMS.register();
    }
}
