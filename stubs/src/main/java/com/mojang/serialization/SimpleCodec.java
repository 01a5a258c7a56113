// Stand-in helper for DataFixerUpper's Codec implementations: a codec for a whole value (not merged into a map).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

abstract class SimpleCodec<A> implements Codec<A> {
    private final String name;

    SimpleCodec(String name) {
        this.name = name;
    }

    abstract <T> DataResult<T> write(A value, DynamicOps<T> ops);

    abstract <T> DataResult<A> read(DynamicOps<T> ops, T input);

    @Override
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        return write(input, ops).flatMap(t -> ops.mergeToPrimitive(prefix, t));
    }

    @Override
    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops, input).map(a -> Pair.of(a, ops.empty()));
    }

    @Override
    public String toString() {
        return this.name;
    }
}
