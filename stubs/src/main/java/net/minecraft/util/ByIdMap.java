// Stand-in for Minecraft's ByIdMap.
package net.minecraft.util;

import java.util.function.*;

public final class ByIdMap {
    private ByIdMap() {
    }

    @SuppressWarnings("unchecked")
    public static <T> IntFunction<T> continuous(ToIntFunction<T> idGetter, T[] values, OutOfBoundsStrategy strategy) {
        if (values.length == 0) {
            throw new IllegalArgumentException("Empty value list");
        }
        Object[] byId = new Object[values.length];
        for (T value : values) {
            int id = idGetter.applyAsInt(value);
            if (id < 0 || id >= values.length) {
                throw new IllegalArgumentException("Values are not continuous, found index " + id + " for value " + value);
            }
            if (byId[id] != null) {
                throw new IllegalArgumentException("Duplicate entry on id " + id + ": " + byId[id] + " and " + value);
            }
            byId[id] = value;
        }
        int size = byId.length;
        return id -> (T) byId[switch (strategy) {
            case ZERO -> id >= 0 && id < size ? id : 0;
            case WRAP -> Math.floorMod(id, size);
            case CLAMP -> Math.max(0, Math.min(size - 1, id));
        }];
    }

    public enum OutOfBoundsStrategy {
        ZERO,
        WRAP,
        CLAMP
    }
}
