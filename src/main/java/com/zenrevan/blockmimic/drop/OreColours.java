/*
 * Maps ore block states to 0xRRGGBB glow colours, which RevealOresConsumeEffect writes into each
 * twin's glow colour override.
 */
package com.zenrevan.blockmimic.drop;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Glow colours for vanilla ores by block identity. Anything unlisted falls back to near-white
 * 0xF0F0F0.
 */
public final class OreColours {

    private OreColours() {}

    /**
     * Tests run top to bottom and the first match returns. Stone and deepslate variants share one
     * colour, and nether gold ore uses the gold colour.
     */
    public static int colourFor(BlockState state) {
        if (state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_DIAMOND_ORE))
            return 0x4AEDD9;
        if (state.is(Blocks.EMERALD_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE))
            return 0x17C544;
        if (state.is(Blocks.GOLD_ORE) || state.is(Blocks.DEEPSLATE_GOLD_ORE)
                || state.is(Blocks.NETHER_GOLD_ORE))
            return 0xFFD83E;
        if (state.is(Blocks.IRON_ORE) || state.is(Blocks.DEEPSLATE_IRON_ORE))
            return 0xD8AF93;
        if (state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE))
            return 0xE0734D;
        if (state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE))
            return 0xFF2020;
        if (state.is(Blocks.LAPIS_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE))
            return 0x446FDC;
        if (state.is(Blocks.NETHER_QUARTZ_ORE))
            return 0xEAE5DE;
        if (state.is(Blocks.ANCIENT_DEBRIS))
            return 0x95867E;
        if (state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE))
            return 0x2F2F2F;
        // Any #c:ores block not named above, including ores from other mods, glows in this
        // near-white colour.
        return 0xF0F0F0;
    }
}
