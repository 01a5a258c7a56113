package com.zenrevan.blockmimic.drop;

import com.zenrevan.blockmimic.registry.ModBlockTags;
import com.zenrevan.blockmimic.registry.ModConsumeEffects;
import com.zenrevan.blockmimic.util.MimicScheduler;
import com.mojang.math.Transformation;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

/**
 * On eat, scans a sphere of {@code radius} around the player and places glowing block-display twins
 * on the {@code #c:ores} blocks it finds (at most {@link #MAX_MARKED}), removing them after
 * {@code duration} ticks. Only applies to server players; returns {@code false} when nothing was lit.
 *
 * <p>Registered in {@link com.zenrevan.blockmimic.registry.ModConsumeEffects}.
 */
public record RevealOresConsumeEffect(int radius, int duration) implements ConsumeEffect {

    /** Tag the lit entities carry so an entity query can sweep them without holding references. */
    public static final String GLOW_TAG = "blockmimic_ore_glow";

    /** Per-eat cap so a dense ore area doesn't spawn hundreds of entities. */
    private static final int MAX_MARKED = 120;

    /** Per-side offset of the shrunk twin inside its block. */
    private static final float INSET = 0.02f;

    /** Entity id of the twin. */
    private static final String BLOCK_DISPLAY_ID = "minecraft:block_display";

    public static final MapCodec<RevealOresConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ExtraCodecs.POSITIVE_INT.fieldOf("radius").forGetter(RevealOresConsumeEffect::radius),
            ExtraCodecs.POSITIVE_INT.fieldOf("duration").forGetter(RevealOresConsumeEffect::duration)
    ).apply(i, RevealOresConsumeEffect::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, RevealOresConsumeEffect> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, RevealOresConsumeEffect::radius,
                    ByteBufCodecs.VAR_INT, RevealOresConsumeEffect::duration,
                    RevealOresConsumeEffect::new
            );

    @Override
    public ConsumeEffect.Type<RevealOresConsumeEffect> getType() {
        return ModConsumeEffects.REVEAL_ORES.get();
    }

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity user) {
        // Entities are only spawned and scheduled server-side. A client or a non-player eater gets
        // false and no effect.
        if (!(level instanceof ServerLevel server) || !(user instanceof ServerPlayer player)) {
            return false;
        }
        // Clear twins left nearby by an earlier eat before placing new ones.
        sweep(server, player.blockPosition(), radius + 1);
        List<Entity> lit = new ArrayList<>();
        for (BlockPos pos : scan(server, player.blockPosition())) {
            Entity twin = light(server, pos);
            if (twin != null) {
                lit.add(twin);
            }
        }
        if (lit.isEmpty()) {
            return false;
        }
        // Removes by held reference after the duration. If the server stops first, the twins carry
        // GLOW_TAG so a later sweep can still find them.
        MimicScheduler.after(server, duration, () -> lit.forEach(Entity::discard));
        return true;
    }

    /** Discard any tagged twins within {@code radius} of {@code centre}. */
    public static void sweep(ServerLevel level, BlockPos centre, int radius) {
        // The box is a cube of half-width radius around the block, so it covers the whole scan
        // sphere.
        AABB box = new AABB(centre).inflate(radius);
        for (Entity e : level.getEntities((Entity) null, box,
                e -> e.entityTags().contains(GLOW_TAG))) {
            e.discard();
        }
    }

    @Nullable
    private Entity light(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Slightly shrunk copy of the block, centred inside it.
        float scale = 0.96F;
        // Offset 0.02 plus scale 0.96 leaves a 0.02 margin on each side: 0.02 + 0.96 + 0.02 = 1.
        // This keeps the twin from z-fighting with the real block's faces.
        Transformation xform = new Transformation(
                new Vector3f(INSET, INSET, INSET),
                null,
                new Vector3f(scale, scale, scale),
                null);
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BLOCK_DISPLAY_ID);
        tag.put("block_state", BlockState.CODEC
                .encodeStart(NbtOps.INSTANCE, state).getOrThrow());
        tag.put("transformation", Transformation.EXTENDED_CODEC
                .encodeStart(NbtOps.INSTANCE, xform).getOrThrow());
        // The colour comes from OreColours; unlisted ores glow near-white.
        tag.putInt("glow_color_override", OreColours.colourFor(state));
        // Glowing is what makes the outline visible through terrain; without it the twin is only a
        // faint inner copy.
        tag.putBoolean("Glowing", true);
        ListTag tags = new ListTag();
        tags.add(StringTag.valueOf(GLOW_TAG));
        tag.put("Tags", tags);
        // The entity is built from NBT so that the display-specific fields can be set in one pass.
        Entity twin = EntityType.loadEntityRecursive(tag, level,
                new EntitySpawnRequest(EntitySpawnReason.TRIGGERED, true),
                l -> {
                    // Snapped to the block corner; the transformation does the centring.
                    l.snapTo(pos.getX(), pos.getY(), pos.getZ(), 0f, 0f);
                    return l;
                });
        // A null result means the NBT could not produce an entity. That position is skipped, and
        // the apply call only returns false when no twin spawned at all.
        if (twin == null) {
            return null;
        }
        level.addFreshEntity(twin);
        return twin;
    }

    /** Every {@code #c:ores} block in loaded chunks within {@code radius}, capped at {@link #MAX_MARKED}. */
    private List<BlockPos> scan(ServerLevel level, BlockPos centre) {
        List<BlockPos> found = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int r = radius;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Integer sphere test avoids a square root. For example, with r = 16 a corner
                    // offset (16, 16, 16) gives 768 > 256 and is skipped.
                    if (dx * dx + dy * dy + dz * dz > r * r) {
                        continue;
                    }
                    cursor.set(centre.getX() + dx, centre.getY() + dy, centre.getZ() + dz);
                    // Unloaded positions are skipped so the scan never forces chunk loads.
                    if (!level.isLoaded(cursor)) {
                        continue;
                    }
                    // #c:ores so modded ore blocks light up too.
                    if (level.getBlockState(cursor).is(ModBlockTags.C_ORES)) {
                        // The cursor is mutable and reused, so each hit must be stored as an
                        // immutable copy.
                        found.add(cursor.immutable());
                        if (found.size() >= MAX_MARKED) {
                            // Stops at the cap. Scan order runs from -x upward, so in dense areas
                            // the lit ores lean to the low-x side.
                            return found;
                        }
                    }
                }
            }
        }
        return found;
    }
}
