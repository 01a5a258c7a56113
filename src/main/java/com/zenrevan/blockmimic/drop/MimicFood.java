package com.zenrevan.blockmimic.drop;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.registry.ModBlockTags;
import com.zenrevan.blockmimic.registry.ModItems;
import com.zenrevan.blockmimic.stat.MimicOverride;
import com.zenrevan.blockmimic.stat.MimicStatOverrides;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Turns a mimed block into food: a stat override's food value, else the {@link MorselTier} from the
 * block's {@code food/} tag, else the configured fallback. The result becomes a
 * {@code blockmimic:mimic_morsel} stack, with model, name and boon layered on for tier-tagged blocks.
 *
 * <p>Chance and quantity live in {@link BlockMimicConfig}.
 */
public final class MimicFood {

    /** Saturation per hunger point given to every morsel. */
    private static final float SATURATION_RATIO = 0.5F;

    private MimicFood() {}

    /** Tag-assigned {@code food/} tier of the block, or {@code null}. */
    public static @Nullable MorselTier tier(BlockState state) {
        return ModBlockTags.tagFoodTier(state);
    }

    /**
     * Hunger resolution shared with {@link #roll}: a stat override's {@code food} wins outright; else
     * the tag tier's nutrition; else the configured {@code fallbackFood} (never below 0).
     */
    public static int foodValue(BlockState state) {
        MimicOverride o = MimicStatOverrides.find(state);
        // An override's food wins even when it is 0 or negative, and such a value makes roll drop
        // nothing.
        if (o != null && o.food().isPresent()) {
            return o.food().get();
        }
        MorselTier tier = tier(state);
        if (tier != null) {
            return tier.nutrition();
        }
        // Clamped so a negative configured fallback reads as "no food" rather than a negative
        // hunger value.
        return Math.max(0, BlockMimicConfig.get().fallbackFood);
    }

    /**
     * Roll this block's food drop: none when the block's food value is not positive, no drops are
     * allowed, or the {@code foodChance} roll fails; otherwise 1..{@code maxFoodDrops} morsels in a
     * single stack.
     */
    public static List<ItemStack> roll(RandomSource random, BlockState state) {
        BlockMimicConfig cfg = BlockMimicConfig.get();
        List<ItemStack> drops = new ArrayList<>();

        int value = foodValue(state);
        // Short-circuit order matters: the random roll is only drawn when a drop is possible, so
        // invalid blocks or config consume no randomness.
        if (value <= 0 || cfg.maxFoodDrops <= 0
                || random.nextDouble() >= cfg.foodChance) {
            return drops;
        }

        // nextInt is exclusive, so the count runs 1..maxFoodDrops; with maxFoodDrops = 3 it is 1,
        // 2 or 3. The guard above keeps the bound positive.
        int count = 1 + random.nextInt(cfg.maxFoodDrops);
        drops.add(morsel(tier(state), value, count));
        return drops;
    }

    /**
     * A morsel stack with the given hunger and matching saturation. Model, name and consumable boon
     * are set only when a tier is given.
     */
    public static ItemStack morsel(@Nullable MorselTier tier, int hungerPoints, int count) {
        ItemStack stack = new ItemStack(ModItems.MIMIC_MORSEL.get(), count);
        // Saturation is half the hunger; for example, 4 hunger gives 2.0 saturation. The true flag
        // makes the morsel edible even at full hunger.
        stack.set(DataComponents.FOOD, new FoodProperties(hungerPoints, hungerPoints * SATURATION_RATIO, true));
        // Untiered morsels, the override or fallback case, keep the base item's model, name and
        // eat behaviour.
        if (tier != null) {
            stack.set(DataComponents.ITEM_MODEL, tier.model());
            stack.set(DataComponents.ITEM_NAME, Component.translatable(tier.translationKey()));
            stack.set(DataComponents.CONSUMABLE, MorselBoon.consumable(tier));
        }
        return stack;
    }
}
