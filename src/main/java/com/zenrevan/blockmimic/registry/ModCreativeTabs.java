/*
 * Builds one creative-mode tab and registers it through a deferred register, with a diamond-tier
 * morsel as its icon. Its contents are a single-count morsel for each morsel tier, then the plain
 * mimic morsel and the lure. The display items resolve ModItems suppliers, so the item register
 * must already be registered when the tab's contents are built.
 */
package com.zenrevan.blockmimic.registry;

import com.zenrevan.blockmimic.drop.MimicFood;
import com.zenrevan.blockmimic.drop.MorselTier;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * The mod's own creative tab, holding every morsel tier, the mimic morsel and the mimic lure.
 */
public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create("blockmimic", Registries.CREATIVE_MODE_TAB);

    private ModCreativeTabs() {
    }

    /**
     * A single morsel of {@code tier} at the tier's own nutrition.
     */
    private static ItemStack morsel(MorselTier tier) {
        // Each tier's morsel carries that tier's own nutrition value and a count of 1.
        return MimicFood.morsel(tier, tier.nutrition(), 1);
    }

    public static final RegistrySupplier<CreativeModeTab> MAIN = ModCreativeTabs.TABS.register(
            "blockmimic", () -> CreativeTabRegistry.create(builder -> builder
                    .title(Component.translatable("itemGroup.blockmimic"))
                    .icon(() -> ModCreativeTabs.morsel(MorselTier.DIAMOND))
                    .displayItems((parameters, output) -> {
                        // Iterates MorselTier.values(), so the tiers appear in the enum's
                        // declaration order, ahead of the two fixed items.
                        for (MorselTier tier : MorselTier.values()) {
                            output.accept(ModCreativeTabs.morsel(tier));
                        }

                        output.accept(new ItemStack(ModItems.MIMIC_MORSEL.get()));
                        output.accept(new ItemStack(ModItems.MIMIC_LURE.get()));
                    })));

    /** Registers the deferred entries. */
    public static void init() {
        ModCreativeTabs.TABS.register();
    }
}
