// Stand-in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.*;
import java.util.stream.*;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> values);

    T createMap(Stream<Pair<T, T>> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /**
     * Every DynamicOps here must implement this Map form itself. The library gives it a default
     * body built on an abstract single-entry mergeToMap(map, key, value).
     */
    DataResult<T> mergeToMap(T map, Map<T, T> entries);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    default T createIntList(IntStream values) {
        return createList(values.mapToObj(this::createInt));
    }

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(stream -> {
            List<T> list = stream.collect(Collectors.toList());
            int[] ints = new int[list.size()];
            for (int i = 0; i < ints.length; i++) {
                DataResult<Number> n = getNumberValue(list.get(i));
                if (n.isError()) {
                    return DataResult.error(() -> "Some elements are not ints: " + input);
                }
                ints[i] = n.getOrThrow().intValue();
            }
            return DataResult.success(IntStream.of(ints));
        });
    }

    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(entries -> {
            Map<T, T> map = new LinkedHashMap<>();
            entries.forEach(p -> map.put(p.getFirst(), p.getSecond()));
            return MapLike.forMap(map, this);
        });
    }

    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        if (!prefix.equals(empty())) {
            return DataResult.error(() -> "Do not know how to append a value " + value + " to " + prefix, value);
        }
        return DataResult.success(value);
    }
}
