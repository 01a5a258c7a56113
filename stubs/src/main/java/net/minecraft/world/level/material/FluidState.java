// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState("empty");
    public static final FluidState WATER = new FluidState("water");
    public static final FluidState LAVA = new FluidState("lava");

    private final String name;

    private FluidState(String name) {
        this.name = name;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean isWater() {
        return this == WATER;
    }

    public BlockState createLegacyBlock() {
        // Only default states are returned; Minecraft sets the block's level from the fluid's
        // amount.
        return this == WATER ? Blocks.WATER.defaultBlockState() : this == LAVA ? Blocks.LAVA.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    @Override
    public String toString() {
        return "FluidState{minecraft:" + this.name + "}";
    }
}
