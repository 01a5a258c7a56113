// Stand-in for Architectury's DeferredRegister.
package dev.architectury.registry.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(Identifier.fromNamespaceAndPath(this.modId, name), supplier);
        this.entries.add(entry);
        if (this.registered) this.put(entry);
        return entry;
    }

    public void register() {
        // A second call simply returns here, while Architectury throws an IllegalStateException
        // when a deferred register is registered twice.
        if (this.registered) return;
        this.registered = true;
        for (RegistrySupplier<? extends T> entry : this.entries) this.put(entry);
    }

    @SuppressWarnings("unchecked")
    private void put(RegistrySupplier<? extends T> entry) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(this.key.identifier());
        if (registry == null) throw new IllegalStateException("No registry " + this.key.identifier());
        Registry.register(registry, entry.getId(), entry.create());
    }
}
