// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public final class ExtraCodecs {
    public static final Codec<Integer> NON_NEGATIVE_INT = intMin(0, v -> "Value must be non-negative: " + v);
    public static final Codec<Integer> POSITIVE_INT = intMin(1, v -> "Value must be positive: " + v);
    public static final Codec<Float> NON_NEGATIVE_FLOAT = floatMin(0.0F, v -> "Value must be non-negative: " + v);
    public static final Codec<Float> POSITIVE_FLOAT = Codec.FLOAT.validate(v -> v > 0.0F ? DataResult.success(v) : DataResult.error(() -> "Value must be positive: " + v));
    public static final Codec<TagOrElementLocation> TAG_OR_ELEMENT_ID = Codec.STRING.comapFlatMap(
            s -> s.startsWith("#")
                    ? Identifier.read(s.substring(1)).map(id -> new TagOrElementLocation(id, true))
                    : Identifier.read(s).map(id -> new TagOrElementLocation(id, false)),
            TagOrElementLocation::decoratedId);

    private ExtraCodecs() {
    }

    private static Codec<Integer> intMin(int min, Function<Integer, String> message) {
        return Codec.INT.validate(v -> v >= min ? DataResult.success(v) : DataResult.error(() -> message.apply(v)));
    }

    private static Codec<Float> floatMin(float min, Function<Float, String> message) {
        return Codec.FLOAT.validate(v -> v >= min ? DataResult.success(v) : DataResult.error(() -> message.apply(v)));
    }

    public static <E> Codec<List<E>> compactListCodec(Codec<E> element) {
        Codec<List<E>> list = element.listOf();
        return new Codec<>() {
            public <T> DataResult<T> encode(List<E> input, DynamicOps<T> ops, T prefix) {
                return input.size() == 1 ? element.encode(input.get(0), ops, prefix) : list.encode(input, ops, prefix);
            }

            public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T input) {
                if (ops.getStream(input).isSuccess()) {
                    return list.decode(ops, input);
                }
                return element.decode(ops, input).map(p -> p.mapFirst(List::of));
            }
        };
    }

    public record TagOrElementLocation(Identifier id, boolean tag) {
        public String decoratedId() {
            return this.tag ? "#" + this.id : this.id.toString();
        }

        @Override
        public String toString() {
            return decoratedId();
        }
    }
}
