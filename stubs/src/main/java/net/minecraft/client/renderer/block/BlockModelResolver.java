// Stand-in for Minecraft's BlockModelResolver.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    public void update(BlockModelRenderState state, BlockState blockState, BlockDisplayContext displayContext) {
        if (blockState.isAir() || blockState.getRenderShape() != RenderShape.MODEL) {
            state.clear();
        } else {
            state.set(blockState, displayContext);
        }
    }
}
