package com.zenrevan.blockmimic.registry;

import com.zenrevan.blockmimic.drop.MorselTier;
import com.zenrevan.blockmimic.stat.MimicArchetype;
import com.zenrevan.blockmimic.stat.MimicFormula;
import com.zenrevan.blockmimic.stat.MimicTouch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The mod's block tags, all under the {@code blockmimic} namespace except {@link #C_ORES}.
 */
public final class ModBlockTags {

    private ModBlockTags() {
    }

    public static final TagKey<Block> BLACKLIST =
            ModBlockTags.mod("blacklist");

    public static final TagKey<Block> ALWAYS =
            ModBlockTags.mod("always");

    public static final TagKey<Block> BOSS =
            ModBlockTags.mod("boss");

    /** Rarity buckets {@code rarity/0} to {@code rarity/4}, indexed by bucket number. */
    public static final List<TagKey<Block>> RARITY = ModBlockTags.rarityTags();

    /** One food tag per morsel tier. */
    public static final Map<MorselTier, TagKey<Block>> FOOD =
            ModBlockTags.foodTags();

    public static final TagKey<Block> FRAIL =
            ModBlockTags.mod("frail");

    public static final TagKey<Block> DOUBLE_BLOCK =
            ModBlockTags.mod("double_block");

    public static final TagKey<Block> FLIMSY =
            ModBlockTags.mod("flimsy");

    public static final TagKey<Block> NETHERITE_BOSS =
            ModBlockTags.mod("netherite_boss");

    public static final TagKey<Block> FIRST_KILL_BOSS =
            ModBlockTags.mod("first_kill_boss");

    public static final TagKey<Block> AMBUSH =
            ModBlockTags.mod("ambush");

    /** Archetype → its block tag. */
    public static final Map<MimicArchetype, TagKey<Block>> ARCHETYPE =
            ModBlockTags.archetypeTags();

    /** Touch → its block tag. */
    public static final Map<MimicTouch, TagKey<Block>> TOUCH =
            ModBlockTags.touchTags();

    /** The common {@code c:ores} block tag. */
    public static final TagKey<Block> C_ORES =
            TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "ores"));

    /**
     * The richest tier whose food tag the block carries, or null when it carries none.
     */
    public static @Nullable MorselTier tagFoodTier(BlockState state) {
        // Checks run richest tier first, so a block tagged for several tiers reports the richest
        // one; reordering RICHEST_FIRST changes which tier wins.
        for (MorselTier tier : MorselTier.RICHEST_FIRST) {
            if (state.is(ModBlockTags.FOOD.get(tier))) {
                return tier;
            }
        }
        // Null rather than a default tier, so callers can tell an untagged block from one tagged
        // at the lowest tier.
        return null;
    }

    private static Map<MorselTier, TagKey<Block>> foodTags() {
        // Built from every MorselTier value, so FOOD.get never returns null for a tier and
        // tagFoodTier needs no null check.
        Map<MorselTier, TagKey<Block>> tags = new EnumMap<>(MorselTier.class);
        for (MorselTier tier : MorselTier.values()) {
            tags.put(tier, ModBlockTags.mod(tier.tagPath()));
        }
        return Collections.unmodifiableMap(tags);
    }

    /**
     * The archetype a block's tags grant it, or null when it carries no archetype tag. First match
     * wins.
     */
    public static @Nullable MimicArchetype tagArchetype(BlockState state) {
        // EnumMap iterates in declaration order, so "first match" means the archetype declared
        // earliest in MimicArchetype; reordering that enum changes the result for multi-tagged
        // blocks.
        for (Map.Entry<MimicArchetype, TagKey<Block>> entry : ModBlockTags.ARCHETYPE.entrySet()) {
            if (state.is(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static Map<MimicArchetype, TagKey<Block>> archetypeTags() {
        Map<MimicArchetype, TagKey<Block>> tags = new EnumMap<>(MimicArchetype.class);
        for (MimicArchetype arch : MimicArchetype.values()) {
            tags.put(arch, ModBlockTags.mod(arch.tagPath()));
        }
        return Collections.unmodifiableMap(tags);
    }

    /**
     * The touch a block's tags grant it, or null when it carries no touch tag. First match wins.
     */
    public static @Nullable MimicTouch tagTouch(BlockState state) {
        // Same ordering rule as tagArchetype: the earliest-declared MimicTouch among the block's
        // tags wins.
        for (Map.Entry<MimicTouch, TagKey<Block>> entry : ModBlockTags.TOUCH.entrySet()) {
            if (state.is(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static Map<MimicTouch, TagKey<Block>> touchTags() {
        Map<MimicTouch, TagKey<Block>> tags = new EnumMap<>(MimicTouch.class);
        for (MimicTouch touch : MimicTouch.values()) {
            tags.put(touch, ModBlockTags.mod(touch.tagPath()));
        }
        return Collections.unmodifiableMap(tags);
    }

    /** The rarest bucket the block is tagged in, or -1 when it is in none. */
    public static int tagRarity(BlockState state) {
        // Walks from the highest bucket down, so a block in both rarity/1 and rarity/3 reports 3.
        for (int bucket = ModBlockTags.RARITY.size() - 1; bucket >= 0; bucket--) {
            if (state.is(ModBlockTags.RARITY.get(bucket))) {
                return bucket;
            }
        }
        // -1 lies outside the 0 to 4 bucket range, so callers must check for it before indexing
        // RARITY.
        return -1;
    }

    private static List<TagKey<Block>> rarityTags() {
        List<TagKey<Block>> tags = new ArrayList<>();
        // Buckets 0 to 4 inclusive give five tags; tagRarity reads the size from RARITY, so
        // changing the bound here needs no change there.
        for (int bucket = 0; bucket <= MimicFormula.MAX_RARITY; bucket++) {
            tags.add(ModBlockTags.mod("rarity/" + bucket));
        }
        // Immutable, so the bucket-to-index mapping cannot be changed after class load.
        return List.copyOf(tags);
    }

    /**
     * Every tag except C_ORES goes through here and lands in the blockmimic namespace.
     */
    private static TagKey<Block> mod(String path) {
        return TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("blockmimic", path));
    }
}
