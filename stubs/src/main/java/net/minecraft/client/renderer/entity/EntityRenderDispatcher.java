// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class EntityRenderDispatcher {
    public record Rendered(Entity entity, EntityRenderState state, SubmitNodeStorage submissions) {}

    private final Minecraft minecraft;
    private final EntityModelSet modelSet = EntityModelSet.vanilla();
    private final BlockModelResolver blockModelResolver = new BlockModelResolver();
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private List<EntityRendererRegistry.Entry<?>> builtFrom = List.of();
    private CameraRenderState camera = new CameraRenderState();

    public EntityRenderDispatcher(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Builds renderers from the Architectury registry entries and rebuilds them only when that
     * list changes, while the game builds them on resource reload.
     */
    private void refresh() {
        List<EntityRendererRegistry.Entry<?>> entries = EntityRendererRegistry.entries();
        if (entries.equals(builtFrom)) return;
        renderers.clear();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, modelSet, blockModelResolver,
                SpriteGetter.TEXTURE_FILES);
        for (EntityRendererRegistry.Entry<?> entry : entries) {
            renderers.put(entry.type().get(), entry.provider().create(context));
        }
        builtFrom = entries;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> @Nullable EntityRenderer<? super T, ?> getRenderer(T entity) {
        refresh();
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }

    public @Nullable EntityRenderer<?, ?> getRenderer(EntityType<?> type) {
        refresh();
        return renderers.get(type);
    }

    public void prepare(CameraRenderState camera) {
        this.camera = camera;
    }

    public CameraRenderState playerCamera() {
        return minecraft.player == null ? new CameraRenderState() : new CameraRenderState(minecraft.player.getEyePosition());
    }

    public double distanceToSqr(Entity entity) {
        return entity.distanceToSqr(camera.pos);
    }

    public List<Rendered> renderLevel(float partialTicks) {
        return renderLevel(partialTicks, playerCamera());
    }

    /**
     * Renders each entity of the client level into its own storage and returns the results, a step
     * the game takes in its level renderer instead.
     */
    public List<Rendered> renderLevel(float partialTicks, CameraRenderState camera) {
        prepare(camera);
        List<Rendered> out = new ArrayList<>();
        if (minecraft.level == null) return out;
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            Rendered rendered = render(entity, partialTicks, new SubmitNodeStorage());
            if (rendered != null) out.add(rendered);
        }
        return out;
    }

    public @Nullable Rendered render(Entity entity, float partialTicks, SubmitNodeStorage storage) {
        EntityRenderer<? super Entity, ?> renderer = getRenderer(entity);
        return renderer == null ? null : run(renderer, entity, partialTicks, storage);
    }

    private <T extends Entity, S extends EntityRenderState> Rendered run(EntityRenderer<T, S> renderer, T entity,
            float partialTicks, SubmitNodeStorage storage) {
        S state = renderer.createRenderState(entity, partialTicks);
        PoseStack poseStack = new PoseStack();
        Vec3 cam = camera.pos;
        poseStack.translate(state.x - cam.x, state.y - cam.y, state.z - cam.z);
        renderer.submit(state, poseStack, storage, camera);
        if (!poseStack.isEmpty()) throw new IllegalStateException(renderer.getClass().getName() + " left poses on the stack");
        return new Rendered(entity, state, storage);
    }
}
