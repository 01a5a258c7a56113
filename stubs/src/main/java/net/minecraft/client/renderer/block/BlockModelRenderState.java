// Stand-in for Minecraft's BlockModelRenderState.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class BlockModelRenderState {
    private @Nullable BlockState blockState;
    private @Nullable BlockDisplayContext displayContext;

    public void clear() {
        blockState = null;
        displayContext = null;
    }

    void set(BlockState blockState, BlockDisplayContext displayContext) {
        this.blockState = blockState;
        this.displayContext = displayContext;
    }

    public boolean isEmpty() {
        return blockState == null;
    }

    public @Nullable BlockState blockState() {
        return blockState;
    }

    public @Nullable BlockDisplayContext displayContext() {
        return displayContext;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        if (blockState != null) {
            collector.submitBlockModel(poseStack, blockState, lightCoords, overlayCoords, outlineColor, false);
        }
    }

    public void submitOnlyOutline(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        if (blockState != null && outlineColor != 0) {
            collector.submitBlockModel(poseStack, blockState, lightCoords, overlayCoords, outlineColor, true);
        }
    }
}
