// Stand-in for Minecraft's StringRepresentable.
package net.minecraft.util;

import com.mojang.serialization.*;

import java.util.*;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        Map<String, E> byName = new LinkedHashMap<>();
        for (E value : values.get()) {
            byName.put(value.getSerializedName(), value);
        }
        // Only names decode here; Minecraft's fromEnum also accepts ordinals when the ops are
        // compressed.
        return Codec.STRING.comapFlatMap(name -> {
            E value = byName.get(name);
            return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown element name: " + name + ", expected one of " + byName.keySet());
        }, StringRepresentable::getSerializedName);
    }
}
