// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class RegistryAccess {
    private final Map<Identifier, Registry<?>> loaded = new HashMap<>();

    public <T> void add(Registry<T> registry) {
        this.loaded.put(registry.key().identifier(), registry);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = this.loaded.get(key.identifier());
        if (registry == null) {
            registry = BuiltInRegistries.REGISTRY.getValue(key.identifier());
        }
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.identifier());
        }
        return (Registry<T>) registry;
    }
}
