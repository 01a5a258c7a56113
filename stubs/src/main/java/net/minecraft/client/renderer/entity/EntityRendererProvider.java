// Stand-in for Minecraft's EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final EntityModelSet modelSet;
        private final BlockModelResolver blockModelResolver;
        private final SpriteGetter sprites;

        public Context(EntityRenderDispatcher entityRenderDispatcher, EntityModelSet modelSet,
                BlockModelResolver blockModelResolver, SpriteGetter sprites) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.modelSet = modelSet;
            this.blockModelResolver = blockModelResolver;
            this.sprites = sprites;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return modelSet.bakeLayer(layer);
        }

        public BlockModelResolver getBlockModelResolver() {
            return blockModelResolver;
        }

        public SpriteGetter getSprites() {
            return sprites;
        }
    }
}
