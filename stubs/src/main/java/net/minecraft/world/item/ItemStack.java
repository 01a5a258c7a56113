// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.*;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    public static final Codec<ItemStack> CODEC = new StackCodec().codec();

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    private ItemStack(Void unused) {
        this.item = null;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this.item == null || this.item == Items.AIR || this.count <= 0;
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        this.setCount(this.getCount() + amount);
    }

    public void shrink(int amount) {
        this.grow(-amount);
    }

    public void consume(int amount, LivingEntity owner) {
        if (!(owner instanceof Player player && player.isCreative())) {
            this.shrink(amount);
        }
    }

    public ItemStack copy() {
        return this.copyWithCount(this.getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(this.item, count);
        copy.patch.putAll(this.patch);
        return copy;
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isTagged(tag, this.getItem());
    }

    public int getMaxStackSize() {
        return this.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        // A stack counted as empty, such as one shrunk to zero, yields no components in this stub,
        // while Minecraft's stack still reports the components it carries.
        if (this.isEmpty()) {
            return null;
        }
        Optional<?> patched = this.patch.get(type);
        return patched != null ? (T) patched.orElse(null) : this.item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = this.get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return this.get(type) != null;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        if (value == null) {
            return this.remove(type);
        }
        T previous = this.get(type);
        if (this.item != null) {
            if (value.equals(this.item.components().get(type))) {
                this.patch.remove(type);
            } else {
                this.patch.put(type, Optional.of(value));
            }
        }
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = this.get(type);
        if (this.item != null) {
            if (this.item.components().has(type)) {
                this.patch.put(type, Optional.empty());
            } else {
                this.patch.remove(type);
            }
        }
        return previous;
    }

    public DataComponentMap getComponents() {
        if (this.isEmpty()) {
            return DataComponentMap.EMPTY;
        }
        Map<DataComponentType<?>, Object> merged = new LinkedHashMap<>();
        for (DataComponentType<?> type : this.item.components().keySet()) {
            merged.put(type, this.item.components().get(type));
        }
        this.patch.forEach((type, value) -> {
            if (value.isPresent()) {
                merged.put(type, value.get());
            } else {
                merged.remove(type);
            }
        });
        DataComponentMap.Builder builder = DataComponentMap.builder();
        merged.forEach((type, value) -> setUnchecked(builder, type, value));
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> void setUnchecked(DataComponentMap.Builder builder, DataComponentType<T> type, Object value) {
        builder.set(type, (T) value);
    }

    public boolean isDamageableItem() {
        // The unbreakable component is not checked in this stub, while Minecraft treats a stack
        // carrying it as not damageable.
        return this.has(DataComponents.MAX_DAMAGE) && this.has(DataComponents.DAMAGE);
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(this.getOrDefault(DataComponents.DAMAGE, 0), this.getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        // Only negative damage is clamped in this stub, while Minecraft also caps the stored
        // damage at the maximum durability.
        this.set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public int getMaxDamage() {
        return this.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public void hurtAndBreak(int amount, LivingEntity owner, EquipmentSlot slot) {
        this.hurtAndBreak(amount, owner instanceof Player player && player.isCreative(), item -> {
        });
    }

    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        this.hurtAndBreak(amount, player != null && player.isCreative(), onBreak);
    }

    private void hurtAndBreak(int amount, boolean infinite, Consumer<Item> onBreak) {
        // Damage is applied in full in this stub, while Minecraft first reduces it through
        // enchantments such as Unbreaking, and Minecraft's LivingEntity overload also plays break
        // effects for the slot, which this stub ignores.
        if (!this.isDamageableItem() || infinite || amount <= 0) {
            return;
        }
        int damage = this.getDamageValue() + amount;
        this.setDamageValue(damage);
        if (damage >= this.getMaxDamage()) {
            Item broken = this.getItem();
            this.shrink(1);
            onBreak.accept(broken);
        }
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return this.getItem().isCorrectToolForDrops(this, state);
    }

    public boolean canDestroyBlock(BlockState state, Level level, BlockPos pos, Player player) {
        return this.getItem().canDestroyBlock(this, state, level, pos, player);
    }

    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
        Item used = this.getItem();
        if (used.mineBlock(this, level, state, pos, player)) {
            player.awardStat(Stats.ITEM_USED.get(used));
        }
    }

    public float getAttackDamageBonus() {
        return this.getItem().attackDamage();
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return this.getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return this.getItem().finishUsingItem(this, level, entity);
    }

    public Component getHoverName() {
        Component name = this.get(DataComponents.CUSTOM_NAME);
        return name != null ? name : this.getOrDefault(DataComponents.ITEM_NAME, Component.translatable(this.getItem().getDescriptionId()));
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        return a.isEmpty() && b.isEmpty() || a.getComponents().equals(b.getComponents());
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }

    private static final class StackCodec extends MapCodec<ItemStack> {
        @Override
        public <T> DataResult<ItemStack> decode(DynamicOps<T> ops, MapLike<T> input) {
            T idValue = input.get("id");
            if (idValue == null) {
                return DataResult.error(() -> "No key id in " + input);
            }
            DataResult<Identifier> id = Identifier.CODEC.parse(ops, idValue);
            if (id.isError()) {
                return DataResult.error(() -> "id: " + id.error().get().message());
            }
            Item item = BuiltInRegistries.ITEM.getValue(id.getOrThrow());
            if (item == null || item == Items.AIR) {
                return DataResult.error(() -> "Unknown or empty item: " + id.getOrThrow());
            }
            int count = 1;
            if (input.get("count") != null) {
                DataResult<Integer> parsed = Codec.intRange(1, 99).parse(ops, input.get("count"));
                if (parsed.isError()) {
                    return DataResult.error(() -> "count: " + parsed.error().get().message());
                }
                count = parsed.getOrThrow();
            }
            ItemStack stack = new ItemStack(item, count);
            if (input.get("components") == null) {
                return DataResult.success(stack);
            }
            DataResult<List<Pair<T, T>>> entries = ops.getMapValues(input.get("components")).map(s -> s.toList());
            if (entries.isError()) {
                return DataResult.error(() -> "components: not a map");
            }
            List<String> errors = new ArrayList<>();
            for (Pair<T, T> entry : entries.getOrThrow()) {
                String key = ops.getStringValue(entry.getFirst()).result().orElse("");
                boolean removed = key.startsWith("!");
                DataResult<Identifier> typeId = Identifier.read(removed ? key.substring(1) : key);
                DataComponentType<?> type = typeId.result().map(DataComponents::byId).orElse(null);
                if (type == null || type.isTransient()) {
                    errors.add("Unknown or transient component: " + key);
                } else if (removed) {
                    stack.remove(type);
                } else {
                    readComponent(ops, stack, type, entry.getSecond(), errors);
                }
            }
            return errors.isEmpty() ? DataResult.success(stack) : DataResult.error(() -> String.join("; ", errors), stack);
        }

        private static <T, V> void readComponent(DynamicOps<T> ops, ItemStack stack, DataComponentType<V> type, T value, List<String> errors) {
            DataResult<V> parsed = type.codecOrThrow().parse(ops, value);
            parsed.resultOrPartial(m -> errors.add(type + ": " + m)).ifPresent(v -> stack.set(type, v));
        }

        @Override
        public <T> RecordBuilder<T> encode(ItemStack stack, DynamicOps<T> ops, RecordBuilder<T> prefix) {
            if (stack.isEmpty()) {
                return prefix.withError("Empty ItemStack not allowed");
            }
            prefix.add("id", Identifier.CODEC.encodeStart(ops, BuiltInRegistries.ITEM.getKey(stack.getItem())));
            prefix.add("count", ops.createInt(stack.getCount()));
            Map<T, T> components = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            stack.patch.forEach((type, value) -> {
                if (type.isTransient()) {
                    return;
                }
                if (value.isEmpty()) {
                    components.put(ops.createString("!" + type.id()), ops.createMap(Map.of()));
                } else {
                    writeComponent(ops, type, value.get(), errors).ifPresent(v -> components.put(ops.createString(type.id().toString()), v));
                }
            });
            if (!components.isEmpty()) {
                prefix.add("components", ops.createMap(components));
            }
            errors.forEach(prefix::withError);
            return prefix;
        }

        @SuppressWarnings("unchecked")
        private static <T, V> Optional<T> writeComponent(DynamicOps<T> ops, DataComponentType<V> type, Object value, List<String> errors) {
            return type.codecOrThrow().encodeStart(ops, (V) value).resultOrPartial(m -> errors.add(type + ": " + m));
        }
    }
}
