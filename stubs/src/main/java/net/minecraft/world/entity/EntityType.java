// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final boolean serialize;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, boolean serialize) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.serialize = serialize;
    }

    /**
     * Minecraft returns null when the type is not enabled by the level's feature flags; this stub
     * always builds one and ignores the reason.
     */
    public T create(Level level, EntitySpawnReason reason) {
        return this.factory.create(this, level);
    }

    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        T entity = this.create(level, reason);
        // Yaw is fixed at 0 here, where Minecraft picks a random yaw.
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, new DifficultyInstance(level.getDifficulty(), level.getGameTime()), reason, null);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    public static Optional<Entity> create(CompoundTag tag, Level level) {
        Identifier id = Identifier.parse(new ValueInput(tag).getStringOr("id", ""));
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        if (type == null) {
            return Optional.empty();
        }
        Entity entity = type.create(level, EntitySpawnReason.LOAD);
        entity.load(new ValueInput(tag));
        return Optional.of(entity);
    }

    public static Entity loadEntityRecursive(CompoundTag tag, Level level, EntitySpawnRequest request, Function<Entity, Entity> after) {
        // Minecraft also loads and mounts the tag's Passengers entries; this stub loads only the
        // top entity.
        return create(tag, level).map(after).orElse(null);
    }

    public Identifier getKey() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this);
    }

    public String getDescriptionId() {
        return this.getKey().toLanguageKey("entity");
    }

    public Component getDescription() {
        return Component.translatable(this.getDescriptionId());
    }

    public EntityDimensions getDimensions() {
        return this.dimensions;
    }

    public boolean fireImmune() {
        return this.fireImmune;
    }

    public boolean canSerialize() {
        return this.serialize;
    }

    @Override
    public String toString() {
        Identifier key = this.getKey();
        return key == null ? "unregistered entity type" : key.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;
        private boolean serialize = true;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.dimensions = this.dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> noSave() {
            this.serialize = false;
            return this;
        }

        /**
         * This and the next two builder methods discard settings that Minecraft's builder stores.
         */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            return this;
        }

        public Builder<T> noLootTable() {
            return this;
        }

        /**
         * The key is dropped here; Minecraft's build keeps it.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this.factory, this.category, this.dimensions, this.fireImmune, this.serialize);
        }
    }
}
