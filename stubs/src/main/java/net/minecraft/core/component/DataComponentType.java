// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class DataComponentType<T> {
    private final Identifier id;
    private final Supplier<Codec<T>> codec;

    DataComponentType(Identifier id, Supplier<Codec<T>> codec) {
        this.id = id;
        this.codec = codec;
    }

    public Identifier id() {
        return this.id;
    }

    public Codec<T> codec() {
        return this.codec == null ? null : this.codec.get();
    }

    public Codec<T> codecOrThrow() {
        if (this.codec == null) {
            throw new IllegalStateException(this + " is not a persistent component");
        }
        return this.codec.get();
    }

    public boolean isTransient() {
        return this.codec == null;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
