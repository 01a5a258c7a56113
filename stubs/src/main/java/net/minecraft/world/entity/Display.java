// Stand-in for Minecraft's Display entities.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;
import com.mojang.serialization.Codec;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class Display extends SimpleEntity {
    protected Transformation transformation;
    protected int glowColorOverride = -1;

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.transformation = input.read("transformation", Transformation.EXTENDED_CODEC).orElse(null);
        this.glowColorOverride = input.getIntOr("glow_color_override", -1);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.storeNullable("transformation", Transformation.EXTENDED_CODEC, this.transformation);
        output.putInt("glow_color_override", this.glowColorOverride);
    }

    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.AIR.defaultBlockState();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public BlockState getBlockState() {
            return this.blockState;
        }

        @Override
        protected void readAdditionalSaveData(ValueInput input) {
            super.readAdditionalSaveData(input);
            this.blockState = input.read("block_state", BlockState.CODEC).orElse(Blocks.AIR.defaultBlockState());
        }

        @Override
        protected void addAdditionalSaveData(ValueOutput output) {
            super.addAdditionalSaveData(output);
            output.store("block_state", BlockState.CODEC, this.blockState);
        }
    }
}
