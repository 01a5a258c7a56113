/*
 * Maps a block state to one fixed representative by overwriting each listed placement property the
 * state has. Properties a block lacks are skipped, so states that differ only in those properties
 * give the same result.
 */
package com.zenrevan.blockmimic.stat;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Normalizes a block state to a canonical form: the bed foot, the lower half, facing south, a
 * single chest and not waterlogged.
 */
public final class MimicWornState {
    private MimicWornState() {
    }

    /** The canonical form of {@code state}. */
    public static BlockState of(BlockState state) {
        BlockState worn = state;
        // setValue returns a new immutable state, so the result is reassigned to worn. The
        // hasProperty guard is needed because setValue throws when the property is missing.
        if (worn.hasProperty(BlockStateProperties.BED_PART)) {
            worn = worn.setValue(BlockStateProperties.BED_PART, BedPart.FOOT);
        }
        if (worn.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            worn = worn.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER);
        }
        if (worn.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            worn = worn.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH);
        }
        // For example, the right half of a north-facing waterlogged double chest becomes a single,
        // dry, south-facing chest.
        if (worn.hasProperty(BlockStateProperties.CHEST_TYPE)) {
            worn = worn.setValue(BlockStateProperties.CHEST_TYPE, ChestType.SINGLE);
        }
        if (worn.hasProperty(BlockStateProperties.WATERLOGGED)) {
            worn = worn.setValue(BlockStateProperties.WATERLOGGED, false);
        }
        // A state with none of these properties comes back unchanged.
        return worn;
    }
}
