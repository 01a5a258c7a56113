// Stand-in for Architectury's RegistrySupplier.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class RegistrySupplier<T> implements Supplier<T> {
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(Identifier id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    T create() {
        if (this.value == null) this.value = this.factory.get();
        return this.value;
    }

    public Identifier getId() {
        return this.id;
    }

    public boolean isPresent() {
        return this.value != null;
    }

    @Override
    public T get() {
        if (this.value == null) throw new IllegalStateException("Registry entry not present: " + this.id);
        return this.value;
    }

    @Override
    public String toString() {
        return "RegistrySupplier[" + this.id + "]";
    }
}
