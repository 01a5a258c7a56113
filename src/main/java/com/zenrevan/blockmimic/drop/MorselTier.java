package com.zenrevan.blockmimic.drop;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;

/**
 * The food tiers a mimed block can be classified into, each keyed to a {@code food/} tag. Each tier
 * carries its morsel's nutrition, item model and translation key.
 */
public enum MorselTier implements StringRepresentable {
    /**
     * Each name must match its food/ tag, model and translation key, since all three are built
     * from it.
     */
    DIRT("dirt", 1), STONE("stone", 1), PLANT("plant", 1),
    SAND("sand", 1), ICE("ice", 1),
    WOOD("wood", 2), NETHERRACK("netherrack", 1),
    MUSHROOM("mushroom", 2), SLIME("slime", 2),
    BONE("bone", 2), TERRACOTTA("terracotta", 2),
    COPPER("copper", 2), REDSTONE("redstone", 2), LAPIS("lapis", 2),
    COAL("coal", 3), IRON("iron", 3), QUARTZ("quartz", 3),
    PRISMARINE("prismarine", 3), SCULK("sculk", 3), GLOW("glow", 3),
    GOLD("gold", 4),
    AMETHYST("amethyst", 2),
    END("end", 4),
    OBSIDIAN("obsidian", 6),
    EMERALD("emerald", 8),
    DIAMOND("diamond", 10),
    /**
     * Nutrition values are not unique. RICHEST_FIRST relies on a stable sort, so tiers with equal
     * nutrition keep their declaration order.
     */
    NETHERITE("netherite", 14);

    /** All tiers ordered by nutrition, highest first. */
    public static final List<MorselTier> RICHEST_FIRST = Arrays.stream(values())
            .sorted(Comparator.comparingInt(MorselTier::nutrition).reversed()).toList();

    private final String name;
    private final int nutrition;

    MorselTier(String name, int nutrition) {
        this.name = name;
        this.nutrition = nutrition;
    }

    /** Hunger points a morsel of this tier restores. */
    public int nutrition() {
        return nutrition;
    }

    /** The {@code food/} tag path for this tier, e.g. {@code food/iron}. */
    public String tagPath() {
        // The path has no namespace; the caller supplies one.
        return "food/" + name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** The item model this tier's morsel renders with. */
    public Identifier model() {
        // The model is always in the blockmimic namespace, under morsel/<name>.
        return Identifier.fromNamespaceAndPath("blockmimic", "morsel/" + name);
    }

    /**
     * Used as ITEM_NAME, so every tier needs an entry in the language file.
     */
    public String translationKey() {
        return "item.blockmimic.morsel." + name;
    }
}
