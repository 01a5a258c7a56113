// Stand-in for DataFixerUpper's RecordBuilder.
package com.mojang.serialization;

import java.util.*;

/**
 * The library's RecordBuilder is an interface obtained from DynamicOps.mapBuilder(); this stub is
 * a concrete class constructed directly from the ops.
 */
public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> entries = new LinkedHashMap<>();
    private final List<String> errors = new ArrayList<>();

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        this.entries.put(key, value);
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(this.ops.createString(key), value);
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.resultOrPartial(this.errors::add).ifPresent(v -> add(key, v));
        return this;
    }

    public RecordBuilder<T> withError(String message) {
        this.errors.add(message);
        return this;
    }

    public DataResult<T> build(T prefix) {
        DataResult<T> result = this.ops.mergeToMap(prefix, this.entries);
        if (this.errors.isEmpty()) {
            return result;
        }
        String message = String.join("; ", this.errors);
        return result.isSuccess() ? DataResult.error(() -> message, result.getOrThrow()) : result.mapError(m -> message + "; " + m);
    }
}
