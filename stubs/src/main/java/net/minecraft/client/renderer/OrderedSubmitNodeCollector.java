// Stand-in for Minecraft's OrderedSubmitNodeCollector.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.sprite.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface OrderedSubmitNodeCollector {
    void submitCustomGeometry(PoseStack poseStack, RenderType renderType, SubmitNodeCollector.CustomGeometryRenderer renderer);

    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, int lightCoords, int overlayCoords,
            int tintColor, SpriteId sprite, SpriteGetter sprites, int outlineColor);

    void submitBlockModel(PoseStack poseStack, BlockState blockState, int lightCoords, int overlayCoords, int outlineColor,
            boolean outlineOnly);

    void submitItem(PoseStack poseStack, ItemStack stack, int lightCoords, int overlayCoords, int outlineColor);

    void submitNameTag(PoseStack poseStack, Vec3 attachment, Component text, boolean seeThrough, int lightCoords,
            double distanceToCameraSq);
}
