// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    boolean is(TagKey<T> tag);

    static <T> Holder<T> direct(T value) {
        return new Holder<>() {
            public T value() {
                return value;
            }

            public Optional<ResourceKey<T>> unwrapKey() {
                return Optional.empty();
            }

            public boolean is(TagKey<T> tag) {
                return false;
            }
        };
    }
}
