// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    public static final double DEFAULT_NAME_TAG_DISTANCE = 64.0;
    public static final int GLOW_OUTLINE_COLOR = 0xFFFFFF;

    protected final EntityRenderDispatcher entityRenderDispatcher;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTicks) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTicks);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTicks) {
        state.entityType = entity.getType();
        state.x = Mth.lerp(partialTicks, entity.xo, entity.getX());
        state.y = Mth.lerp(partialTicks, entity.yo, entity.getY());
        state.z = Mth.lerp(partialTicks, entity.zo, entity.getZ());
        state.ageInTicks = entity.tickCount + partialTicks;
        state.boundingBoxWidth = entity.getBbWidth();
        state.isInvisible = entity.isInvisible();
        state.isDiscrete = entity.isDiscrete();
        state.distanceToCameraSq = entityRenderDispatcher.distanceToSqr(entity);
        state.lightCoords = getPackedLightCoords(entity, partialTicks);
        // A glowing entity always gets white here, while the game uses its team color.
        state.outlineColor = entity.isCurrentlyGlowing() ? GLOW_OUTLINE_COLOR : EntityRenderState.NO_OUTLINE;
        state.shadowRadius = getShadowRadius(state);
        state.nameTag = null;
        state.nameTagAttachment = null;
        extractNameTags(entity, state, partialTicks);
    }

    protected final int getPackedLightCoords(T entity, float partialTicks) {
        return LightTexture.pack(getBlockLightLevel(entity), getSkyLightLevel(entity));
    }

    /**
     * Gives 15 for a burning entity and 0 otherwise, where the game reads the block light at the
     * entity's position.
     */
    protected int getBlockLightLevel(T entity) {
        return entity.isOnFire() ? 15 : 0;
    }

    /**
     * Always full sky light here; the game reads the sky light at the entity's position.
     */
    protected int getSkyLightLevel(T entity) {
        return 15;
    }

    protected float getShadowRadius(S state) {
        return shadowRadius;
    }

    protected void extractNameTags(T entity, S state, float partialTicks) {
        extractNameTags(entity, state, partialTicks, DEFAULT_NAME_TAG_DISTANCE, 0.0);
    }

    protected void extractNameTags(T entity, S state, float partialTicks, double nameTagDistance, double belowNameDistance) {
        if (state.distanceToCameraSq <= nameTagDistance * nameTagDistance
                && shouldShowName(entity, state.distanceToCameraSq)) {
            state.nameTag = getNameTag(entity);
            state.nameTagAttachment = new Vec3(0.0, entity.getBbHeight() + 0.5, 0.0);
        }
    }

    protected boolean shouldShowName(T entity, double distanceToCameraSq) {
        return entity.shouldShowName();
    }

    protected Component getNameTag(T entity) {
        return entity.getDisplayName();
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.nameTag != null && state.nameTagAttachment != null) {
            submitNameTag(state, poseStack, collector, camera);
        }
    }

    protected void submitNameTag(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        collector.submitNameTag(poseStack, state.nameTagAttachment, state.nameTag, !state.isDiscrete, state.lightCoords,
                state.distanceToCameraSq);
    }
}
