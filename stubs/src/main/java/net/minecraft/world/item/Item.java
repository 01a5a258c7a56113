// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final DataComponentMap components;
    private final ResourceKey<Item> id;
    private final String toolKind;
    private final int toolLevel;
    private final float attackDamage;
    private String descriptionId;

    public Item(Properties properties) {
        this.components = properties.components.build();
        this.id = properties.id;
        this.toolKind = properties.toolKind;
        this.toolLevel = properties.toolLevel;
        this.attackDamage = properties.attackDamage;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public DataComponentMap components() {
        return this.components;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String toolKind() {
        return this.toolKind;
    }

    public int toolLevel() {
        return this.toolLevel;
    }

    public float attackDamage() {
        return this.attackDamage;
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        Block block = state.getBlock();
        return this.toolKind != null && this.toolKind.equals(block.toolKind()) && this.toolLevel >= block.toolLevel();
    }

    public boolean canDestroyBlock(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity user) {
        return !("sword".equals(this.toolKind) && user instanceof Player player && player.isCreative());
    }

    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity user) {
        if (this.toolKind == null) {
            return false;
        }
        if (!level.isClientSide() && state.getDestroySpeed(level, pos) != 0.0F) {
            stack.hurtAndBreak("sword".equals(this.toolKind) ? 2 : 1, user, EquipmentSlot.MAINHAND);
        }
        return true;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Consumable consumable = consumableOf(stack);
        return consumable != null ? consumable.startConsuming(player, stack) : InteractionResult.PASS;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Consumable consumable = consumableOf(stack);
        return consumable != null ? consumable.onConsume(level, entity, stack) : stack;
    }

    static Consumable consumableOf(ItemStack stack) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        // In this stub a stack with food but no consumable component is still eaten with the
        // default food behaviour, while Minecraft's Item only consumes stacks that carry the
        // consumable component.
        return consumable == null && stack.has(DataComponents.FOOD) ? Consumables.DEFAULT_FOOD : consumable;
    }

    public String getDescriptionId() {
        if (this.descriptionId == null) {
            // With no id this stub falls back to the registry and then to a fixed key, while
            // Minecraft's Item fails at construction when its properties carry no id.
            Identifier key = this.id != null ? this.id.identifier() : BuiltInRegistries.ITEM.getKey(this);
            this.descriptionId = key == null ? "item.unregistered" : key.toLanguageKey("item");
        }
        return this.descriptionId;
    }

    @Override
    public String toString() {
        Identifier key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? "unregistered_item" : key.toString();
    }

    public static class Properties {
        /**
         * Only max stack size and rarity are set by default in this stub, while Minecraft's item
         * properties also start with empty enchantments, lore and attribute modifiers and a repair
         * cost of zero.
         */
        private final DataComponentMap.Builder components = DataComponentMap.builder()
                .set(DataComponents.MAX_STACK_SIZE, 64).set(DataComponents.RARITY, Rarity.COMMON);
        private ResourceKey<Item> id;
        private String toolKind;
        private int toolLevel;
        private float attackDamage;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties food(FoodProperties food) {
            return this.food(food, Consumables.DEFAULT_FOOD);
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            return this.component(DataComponents.FOOD, food).component(DataComponents.CONSUMABLE, consumable);
        }

        public Properties stacksTo(int maxStackSize) {
            return this.component(DataComponents.MAX_STACK_SIZE, maxStackSize);
        }

        public Properties durability(int maxDamage) {
            return this.component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0).stacksTo(1);
        }

        public Properties rarity(Rarity rarity) {
            return this.component(DataComponents.RARITY, rarity);
        }

        public Properties tool(String kind, int level) {
            this.toolKind = kind;
            this.toolLevel = level;
            return this;
        }

        public Properties attackDamage(float damage) {
            this.attackDamage = damage;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            this.components.set(type, value);
            return this;
        }
    }
}
