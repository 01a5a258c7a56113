// Stand-in for Minecraft's Consumable.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.*;

import net.minecraft.core.component.DataComponents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

/**
 * Holds only the consume time and effects; Minecraft's component also carries an animation, a
 * sound and a particle flag.
 */
public record Consumable(float consumeSeconds, List<ConsumeEffect> onConsumeEffects) {
    public static final float DEFAULT_CONSUME_SECONDS = 1.6F;
    public static final Codec<Consumable> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.floatRange(0.0F, Float.MAX_VALUE).optionalFieldOf("consume_seconds", DEFAULT_CONSUME_SECONDS).forGetter(Consumable::consumeSeconds),
            ConsumeEffect.CODEC.listOf().optionalFieldOf("on_consume_effects", List.of()).forGetter(Consumable::onConsumeEffects)
    ).apply(i, Consumable::new));

    public Consumable {
        onConsumeEffects = List.copyOf(onConsumeEffects);
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean canConsume(LivingEntity entity, ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food == null || !(entity instanceof Player player) || food.canAlwaysEat() || player.isCreative()
                || player.getFoodData().needsFood();
    }

    public InteractionResult startConsuming(LivingEntity entity, ItemStack stack) {
        // Only answers whether consuming may begin; Minecraft's startConsuming also takes the hand
        // and starts the entity using the item.
        return this.canConsume(entity, stack) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    /**
     * Plays no sound and spawns no particles, which Minecraft's onConsume does.
     */
    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) {
            player.getFoodData().eat(food);
        }
        if (!level.isClientSide()) {
            for (ConsumeEffect effect : this.onConsumeEffects) {
                effect.apply(level, stack, entity);
            }
        }
        if (entity instanceof Player player) {
            player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
        }
        stack.consume(1, entity);
        return stack;
    }

    public static final class Builder {
        private float consumeSeconds = DEFAULT_CONSUME_SECONDS;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) {
            this.consumeSeconds = seconds;
            return this;
        }

        public Builder onConsume(ConsumeEffect effect) {
            this.effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(this.consumeSeconds, this.effects);
        }
    }
}
