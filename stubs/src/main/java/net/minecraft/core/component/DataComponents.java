// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.*;

public final class DataComponents {
    private static final Map<Identifier, DataComponentType<?>> BY_ID = new LinkedHashMap<>();
    public static final Codec<Component> COMPONENT_CODEC = new ComponentCodec();

    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", () -> Codec.intRange(1, 99));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", () -> Codec.intRange(1, Integer.MAX_VALUE));
    public static final DataComponentType<Integer> DAMAGE = register("damage", () -> Codec.intRange(0, Integer.MAX_VALUE));
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", () -> COMPONENT_CODEC);
    public static final DataComponentType<Component> ITEM_NAME = register("item_name", () -> COMPONENT_CODEC);
    public static final DataComponentType<Identifier> ITEM_MODEL = register("item_model", () -> Identifier.CODEC);
    public static final DataComponentType<ItemLore> LORE = register("lore", () -> ItemLore.CODEC);
    public static final DataComponentType<Rarity> RARITY = register("rarity", () -> Rarity.CODEC);
    public static final DataComponentType<FoodProperties> FOOD = register("food", () -> FoodProperties.DIRECT_CODEC);
    public static final DataComponentType<Consumable> CONSUMABLE = register("consumable", () -> Consumable.CODEC);
    public static final DataComponentType<Fireworks> FIREWORKS = register("fireworks", () -> Fireworks.CODEC);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, Supplier<Codec<T>> codec) {
        DataComponentType<T> type = new DataComponentType<>(Identifier.withDefaultNamespace(name), codec);
        BY_ID.put(type.id(), type);
        return type;
    }

    public static DataComponentType<?> byId(Identifier id) {
        return BY_ID.get(id);
    }

    /**
     * This codec handles only text, translate, with, color and extra. Other style fields such as
     * bold are dropped, and hex colours are ignored when read. A bare list input fails, and a
     * plain literal is always written as a map. Minecraft's component codec supports all of these
     * forms and can collapse an unstyled literal to a bare string.
     */
    private static final class ComponentCodec implements Codec<Component> {
        @Override
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            return ops.mergeToPrimitive(prefix, write(input, ops));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            return read(ops, input).map(c -> Pair.of(c, ops.empty()));
        }

        private static <T> T write(Component component, DynamicOps<T> ops) {
            Map<T, T> map = new LinkedHashMap<>();
            if (component instanceof MutableComponent m && m.isTranslatable()) {
                map.put(ops.createString("translate"), ops.createString(m.getKey()));
                if (m.getArgs().length > 0) {
                    List<T> args = new ArrayList<>();
                    for (Object arg : m.getArgs()) {
                        args.add(arg instanceof Component c ? write(c, ops)
                                : arg instanceof Integer n ? ops.createInt(n) : arg instanceof Long n ? ops.createLong(n)
                                : arg instanceof Number n ? ops.createDouble(n.doubleValue()) : ops.createString(String.valueOf(arg)));
                    }
                    map.put(ops.createString("with"), ops.createList(args.stream()));
                }
            } else {
                String text = component instanceof MutableComponent m ? m.getKey() : component.getString();
                map.put(ops.createString("text"), ops.createString(text));
            }
            if (component.getColor() != null) {
                map.put(ops.createString("color"), ops.createString(component.getColor().name().toLowerCase(Locale.ROOT)));
            }
            if (component instanceof MutableComponent && !component.getSiblings().isEmpty()) {
                map.put(ops.createString("extra"), ops.createList(component.getSiblings().stream().map(c -> write(c, ops))));
            }
            return ops.createMap(map);
        }

        private static <T> DataResult<Component> read(DynamicOps<T> ops, T input) {
            DataResult<MapLike<T>> asMap = ops.getMap(input);
            if (asMap.isError()) {
                return ops.getStringValue(input).map(s -> (Component) Component.literal(s))
                        .mapError(e -> "Not a text component: " + input);
            }
            MapLike<T> map = asMap.getOrThrow();
            MutableComponent out;
            if (map.get("translate") != null) {
                DataResult<String> key = ops.getStringValue(map.get("translate"));
                if (key.isError()) {
                    return DataResult.error(() -> "translate: not a string");
                }
                List<Object> args = new ArrayList<>();
                if (map.get("with") != null) {
                    DataResult<List<T>> items = ops.getStream(map.get("with")).map(s -> s.toList());
                    if (items.isError()) {
                        return DataResult.error(() -> "with: not a list");
                    }
                    for (T item : items.getOrThrow()) {
                        if (ops.getMap(item).isSuccess()) {
                            DataResult<Component> arg = read(ops, item);
                            if (arg.isError()) {
                                return arg;
                            }
                            args.add(arg.getOrThrow());
                        } else if (ops.getNumberValue(item).isSuccess() && ops.getStringValue(item).isError()) {
                            args.add(number(ops.getNumberValue(item).getOrThrow()));
                        } else {
                            args.add(ops.getStringValue(item).result().orElse(String.valueOf(item)));
                        }
                    }
                }
                out = Component.translatable(key.getOrThrow(), args.toArray());
            } else if (map.get("text") != null) {
                DataResult<String> text = ops.getStringValue(map.get("text"));
                if (text.isError()) {
                    return DataResult.error(() -> "text: not a string");
                }
                out = Component.literal(text.getOrThrow());
            } else {
                return DataResult.error(() -> "A text component needs 'text' or 'translate': " + input);
            }
            if (map.get("color") != null) {
                String colour = ops.getStringValue(map.get("color")).result().orElse("");
                for (ChatFormatting format : ChatFormatting.values()) {
                    if (format.isColor() && format.name().toLowerCase(Locale.ROOT).equals(colour)) {
                        out.withStyle(format);
                    }
                }
            }
            if (map.get("extra") != null) {
                for (T item : ops.getStream(map.get("extra")).result().map(s -> s.toList()).orElse(List.of())) {
                    DataResult<Component> sibling = read(ops, item);
                    if (sibling.isError()) {
                        return sibling;
                    }
                    out.append(sibling.getOrThrow());
                }
            }
            return DataResult.success(out);
        }

        private static Number number(Number n) {
            if (n instanceof Double || n instanceof Float) {
                return n.doubleValue();
            }
            if (n instanceof Integer || n instanceof Long) {
                return n;
            }
            String text = n.toString();
            try {
                long value = Long.parseLong(text);
                return value == (int) value ? (Number) (int) value : (Number) value;
            } catch (NumberFormatException e) {
                return Double.parseDouble(text);
            }
        }

        @Override
        public String toString() {
            return "Component";
        }
    }
}
