// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Entry<T>> entries = new IdentityHashMap<>();
    private Map<Identifier, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * A second registration under the same id silently replaces the first value in byId and leaves
     * its stale Entry behind. Minecraft's registries reject a duplicate key instead.
     */
    public static <T, V extends T> V register(Registry<T> registry, Identifier id, V value) {
        registry.byId.put(id, value);
        registry.entries.put(value, new Entry<>(registry, ResourceKey.create(registry.key, id), value));
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    public T getValue(Identifier id) {
        return this.byId.get(id);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(this.byId.get(id));
    }

    public Identifier getKey(T value) {
        Entry<T> entry = this.entries.get(value);
        return entry == null ? null : entry.key.identifier();
    }

    public Holder<T> wrapAsHolder(T value) {
        Entry<T> entry = this.entries.get(value);
        return entry != null ? entry : Holder.direct(value);
    }

    public Optional<Holder<T>> get(ResourceKey<T> key) {
        T value = this.byId.get(key.identifier());
        return value == null ? Optional.empty() : Optional.of(this.entries.get(value));
    }

    public Holder<T> getOrThrow(ResourceKey<T> key) {
        return this.get(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
    }

    public boolean containsKey(Identifier id) {
        return this.byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return this.byId.keySet();
    }

    public boolean isTagged(TagKey<T> tag, T value) {
        Set<T> members = this.tags.get(tag.location());
        return members != null && members.contains(value);
    }

    public void bindTags(Map<Identifier, Set<T>> tags) {
        this.tags = tags;
    }

    @Override
    public Iterator<T> iterator() {
        return this.byId.values().iterator();
    }

    private record Entry<T>(Registry<T> registry, ResourceKey<T> key, T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(this.key);
        }

        public boolean is(net.minecraft.tags.TagKey<T> tag) {
            return this.registry.isTagged(tag, this.value);
        }
    }
}
