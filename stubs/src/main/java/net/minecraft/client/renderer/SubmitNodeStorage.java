// Stand-in for Minecraft's SubmitNodeStorage.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.sprite.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class SubmitNodeStorage implements SubmitNodeCollector {
    public sealed interface Node permits CustomGeometry, ModelNode, BlockModelNode, ItemNode, NameTagNode {
        int order();

        Matrix4f pose();
    }

    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
            float nx, float ny, float nz) {}

    public record CustomGeometry(int order, Matrix4f pose, RenderType renderType, List<Vertex> vertices) implements Node {}

    public record ModelNode(int order, Matrix4f pose, Model<?> model, Object state, int light, int overlay, int tint,
            SpriteId sprite, Identifier texture, int outlineColor) implements Node {}

    public record BlockModelNode(int order, Matrix4f pose, BlockState blockState, int light, int overlay,
            int outlineColor, boolean outlineOnly) implements Node {}

    public record ItemNode(int order, Matrix4f pose, ItemStack stack, int light, int overlay, int outlineColor) implements Node {}

    public record NameTagNode(int order, Matrix4f pose, Vec3 attachment, Component text, boolean seeThrough, int light,
            double distanceToCameraSq) implements Node {}

    private final List<Node> nodes;
    private final int order;

    public SubmitNodeStorage() {
        this(new ArrayList<>(), 0);
    }

    private SubmitNodeStorage(List<Node> nodes, int order) {
        this.nodes = nodes;
        this.order = order;
    }

    @Override
    public SubmitNodeStorage order(int order) {
        return new SubmitNodeStorage(nodes, order);
    }

    public List<Node> nodes() {
        return List.copyOf(nodes);
    }

    public <N extends Node> List<N> nodes(Class<N> type) {
        return nodes.stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static Matrix4f copy(PoseStack poseStack) {
        return new Matrix4f(poseStack.last().pose());
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        // Runs the renderer at once and records its vertices, where the game keeps the renderer
        // and calls it when the frame is drawn.
        Recorder recorder = new Recorder();
        renderer.render(poseStack.last().copy(), recorder);
        recorder.flush();
        nodes.add(new CustomGeometry(order, copy(poseStack), renderType, List.copyOf(recorder.vertices)));
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, int lightCoords, int overlayCoords,
            int tintColor, SpriteId sprite, SpriteGetter sprites, int outlineColor) {
        // Poses the model at submit time, where the game does this when its model feature renderer
        // draws the node.
        model.setupAnim(state);
        nodes.add(new ModelNode(order, copy(poseStack), model, state, lightCoords, overlayCoords, tintColor, sprite,
                sprites.textureFile(sprite), outlineColor));
    }

    @Override
    public void submitBlockModel(PoseStack poseStack, BlockState blockState, int lightCoords, int overlayCoords,
            int outlineColor, boolean outlineOnly) {
        nodes.add(new BlockModelNode(order, copy(poseStack), blockState, lightCoords, overlayCoords, outlineColor, outlineOnly));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack stack, int lightCoords, int overlayCoords, int outlineColor) {
        nodes.add(new ItemNode(order, copy(poseStack), stack, lightCoords, overlayCoords, outlineColor));
    }

    @Override
    public void submitNameTag(PoseStack poseStack, Vec3 attachment, Component text, boolean seeThrough, int lightCoords,
            double distanceToCameraSq) {
        nodes.add(new NameTagNode(order, copy(poseStack), attachment, text, seeThrough, lightCoords, distanceToCameraSq));
    }

    private static final class Recorder implements VertexConsumer {
        final List<Vertex> vertices = new ArrayList<>();
        private boolean open;
        private float x, y, z, u, v, nx, ny, nz;
        private int color = -1, overlay, light;

        void flush() {
            if (open) vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
            open = false;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            flush();
            open = true;
            this.x = x;
            this.y = y;
            this.z = z;
            color = -1;
            u = v = nx = ny = nz = 0.0F;
            overlay = light = 0;
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            color = argb;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            this.overlay = overlay;
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            this.light = light;
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            nx = x;
            ny = y;
            nz = z;
            return this;
        }
    }
}
