// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public final class BlockState {
    public static final Codec<BlockState> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(BlockState input, DynamicOps<T> ops, T prefix) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(input.block);
            if (id == null) return DataResult.error(() -> "Unregistered block: " + input.block);
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("Name"), ops.createString(id.toString()));
            if (!input.values.isEmpty()) {
                Map<T, T> properties = new LinkedHashMap<>();
                input.values.forEach((property, value) -> properties.put(ops.createString(property.getName()), ops.createString(nameOf(property, value))));
                map.put(ops.createString("Properties"), ops.createMap(properties));
            }
            return ops.mergeToPrimitive(prefix, ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<BlockState, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> read(ops, map)).map(state -> Pair.of(state, input));
        }

        private <T> DataResult<BlockState> read(DynamicOps<T> ops, MapLike<T> map) {
            T name = map.get("Name");
            if (name == null) return DataResult.error(() -> "No key Name in " + map);
            return ops.getStringValue(name).flatMap(Identifier::read).flatMap(id -> {
                Optional<Block> block = BuiltInRegistries.BLOCK.getOptional(id);
                if (block.isEmpty()) return DataResult.error(() -> "Unknown block: " + id);
                BlockState state = block.get().defaultBlockState();
                T properties = map.get("Properties");
                if (properties == null) return DataResult.success(state);
                DataResult<MapLike<T>> propertyMap = ops.getMap(properties);
                if (propertyMap.isError()) return DataResult.error(() -> "Properties of " + id + " are not a map: " + properties, state);
                List<String> errors = new ArrayList<>();
                for (Pair<T, T> entry : propertyMap.getOrThrow().entries().toList()) {
                    String key = ops.getStringValue(entry.getFirst()).result().orElse(null);
                    String value = ops.getStringValue(entry.getSecond()).result().orElse(null);
                    Property<?> property = key == null ? null : block.get().getStateDefinition().getProperty(key);
                    if (property == null) continue;
                    Optional<BlockState> next = value == null ? Optional.empty() : state.withName(property, value);
                    if (next.isPresent()) state = next.get();
                    else errors.add("Unable to read property: " + key + " with value: " + value + " for " + id);
                }
                BlockState result = state;
                return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
            });
        }
    };

    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String nameOf(Property property, Comparable value) {
        return property.getName(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Optional<BlockState> withName(Property property, String name) {
        Optional<Comparable> value = property.getValue(name);
        return value.map(v -> this.setValue(property, v));
    }
    public boolean is(Block block) {
        return this.block == block;
    }


    public Block getBlock() {
        return this.block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(this.block).is(tag);
    }

    public boolean hasProperty(Property<?> property) {
        return this.values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.block);
        return property.getValueClass().cast(value);
    }


    public boolean isAir() {
        return this.block.isAirBlock();
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!this.values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.block + ", it is not an allowed value");
        if (value.equals(this.values.get(property))) return this;
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(this.values);
        next.put(property, value);
        // Each call builds a new instance, while Minecraft returns a shared, cached state, so code
        // that compares states with == works there but not here.
        return new BlockState(this.block, next);
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return this.block.defaultDestroyTime();
    }

    public SoundType getSoundType() {
        return this.block.getSoundType(this);
    }

    public FluidState getFluidState() {
        return this.block.getFluidState(this);
    }

    public boolean hasBlockEntity() {
        return this.block instanceof EntityBlock;
    }

    public RenderShape getRenderShape() {
        return this.block.getRenderShape(this);
    }

    public int getExpDrop(Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool) {
        return this.block.getExpDrop(this, level, pos, blockEntity, breaker, tool);
    }

    public boolean requiresCorrectToolForDrops() {
        return this.block.requiresCorrectToolForDrops();
    }


    public String toolKind() {
        return this.block.toolKind();
    }


    public int toolLevel() {
        return this.block.toolLevel();
    }

    public boolean blocksMotion() {
        // Only the block's collision flag is used here; Minecraft also requires the state to be
        // solid and excludes cobweb and bamboo sapling.
        return this.block.hasCollision();
    }

    public List<ItemStack> getDrops(LootParams.Builder params) {
        Optional<net.minecraft.resources.ResourceKey<LootTable>> key = this.block.getLootTable();
        if (key.isEmpty()) return new ArrayList<>();
        LootParams built = params.withParameter(LootContextParams.BLOCK_STATE, this).create(LootContextParamSets.BLOCK);
        return LootTable.byKey(key.get()).getRandomItems(built, built.getLevel().getRandom());
    }
    public boolean canHarvestBlock(Level level, BlockPos pos, Player player) {
        return player.hasCorrectToolForDrops(this);
    }

    public boolean onDestroyedByPlayer(Level level, BlockPos pos, Player player, ItemStack tool, boolean willHarvest, FluidState fluid) {
        return level.setBlock(pos, fluid.createLegacyBlock(), level.isClientSide() ? 11 : 3);
    }


    public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        this.block.spawnAfterBreak(this, level, pos, tool, dropExperience);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return this.block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof BlockState state && state.block == this.block && state.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.block) * 31 + this.values.hashCode();
    }

    @Override
    public String toString() {
        String name = this.block.toString();
        if (this.values.isEmpty()) return name;
        StringBuilder out = new StringBuilder(name).append('[');
        this.values.forEach((property, value) -> out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append(property.getName()).append('=').append(nameOf(property, value)));
        return out.append(']').toString();
    }
}
