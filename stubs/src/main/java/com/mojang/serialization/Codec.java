// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.*;
import java.util.function.Function;

/**
 * Only part of the library's Codec interface is declared here; many of the library's other Codec
 * factories and combinators are not available.
 */
public interface Codec<A> {
    Codec<Boolean> BOOL = new SimpleCodec<>("Bool") {
        <T> DataResult<T> write(Boolean value, DynamicOps<T> ops) {
            return DataResult.success(ops.createBoolean(value));
        }

        <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };
    Codec<Integer> INT = new SimpleCodec<>("Int") {
        <T> DataResult<T> write(Integer value, DynamicOps<T> ops) {
            return DataResult.success(ops.createInt(value));
        }

        <T> DataResult<Integer> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };
    Codec<Long> LONG = new SimpleCodec<>("Long") {
        <T> DataResult<T> write(Long value, DynamicOps<T> ops) {
            return DataResult.success(ops.createLong(value));
        }

        <T> DataResult<Long> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }
    };
    Codec<Float> FLOAT = new SimpleCodec<>("Float") {
        <T> DataResult<T> write(Float value, DynamicOps<T> ops) {
            return DataResult.success(ops.createFloat(value));
        }

        <T> DataResult<Float> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::floatValue);
        }
    };
    Codec<Double> DOUBLE = new SimpleCodec<>("Double") {
        <T> DataResult<T> write(Double value, DynamicOps<T> ops) {
            return DataResult.success(ops.createDouble(value));
        }

        <T> DataResult<Double> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }
    };
    Codec<String> STRING = new SimpleCodec<>("String") {
        <T> DataResult<T> write(String value, DynamicOps<T> ops) {
            return DataResult.success(ops.createString(value));
        }

        <T> DataResult<String> read(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new SimpleCodec<>(self + "[mapped]") {
            <T> DataResult<T> write(S value, DynamicOps<T> ops) {
                return from.apply(value).flatMap(a -> self.encodeStart(ops, a));
            }

            <T> DataResult<S> read(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new SimpleCodec<>("List[" + self + "]") {
            <T> DataResult<T> write(List<A> value, DynamicOps<T> ops) {
                List<T> out = new ArrayList<>();
                List<String> errors = new ArrayList<>();
                for (A a : value) {
                    self.encodeStart(ops, a).resultOrPartial(errors::add).ifPresent(out::add);
                }
                T list = ops.createList(out.stream());
                return errors.isEmpty() ? DataResult.success(list) : DataResult.error(() -> String.join("; ", errors), list);
            }

            <T> DataResult<List<A>> read(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(t -> self.parse(ops, t).resultOrPartial(errors::add).ifPresent(out::add));
                    return errors.isEmpty() ? DataResult.success(List.copyOf(out)) : DataResult.error(() -> String.join("; ", errors), List.copyOf(out));
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + input);
                }
                return self.parse(ops, value).mapError(m -> name + ": " + m);
            }

            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, self.encodeStart(ops, input));
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null || value.equals(ops.empty())) {
                    return DataResult.success(Optional.empty());
                }
                return self.parse(ops, value).map(Optional::of).mapError(m -> name + ": " + m);
            }

            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, self.encodeStart(ops, input.get())) : prefix;
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, MapLike<T> input) {
                T typeValue = input.get(typeKey);
                if (typeValue == null) {
                    return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + input);
                }
                return self.parse(ops, typeValue).flatMap(t -> ((MapCodec<E>) codec.apply(t)).decode(ops, input));
            }

            public <T> RecordBuilder<T> encode(E input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                A t = type.apply(input);
                prefix.add(typeKey, self.encodeStart(ops, t));
                return ((MapCodec<E>) codec.apply(t)).encode(input, ops, prefix);
            }
        }.codec();
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> checkRange(v, min, max));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(v -> checkRange(v, min, max));
    }

    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.validate(v -> checkRange(v, min, max));
    }

    private static <N extends Number & Comparable<N>> DataResult<N> checkRange(N value, N min, N max) {
        if (value.compareTo(min) >= 0 && value.compareTo(max) <= 0) {
            return DataResult.success(value);
        }
        return DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
    }
}
