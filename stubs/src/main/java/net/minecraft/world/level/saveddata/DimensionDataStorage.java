// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.saveddata;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.nbt.*;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    private Path file(SavedDataType<?> type) {
        return this.folder.resolve(type.id().getNamespace() + "_" + type.id().getPath().replace('/', '_') + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedDataType<T> type) {
        if (this.cache.containsKey(type)) {
            return (T) this.cache.get(type);
        }
        Path file = this.file(type);
        if (!Files.exists(file)) {
            return null;
        }
        try {
            Tag data = NbtIo.read(file).get("data");
            T value = type.codec().parse(NbtOps.INSTANCE, data).getOrThrow();
            this.cache.put(type, value);
            return value;
        } catch (IOException e) {
            // A read failure throws here; Minecraft logs the error and returns null.
            throw new UncheckedIOException(e);
        }
    }

    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T value = this.get(type);
        if (value == null) {
            value = type.constructor().get();
            this.cache.put(type, value);
            value.setDirty();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        this.cache.forEach((type, data) -> {
            if (data.isDirty()) {
                CompoundTag root = new CompoundTag();
                root.put("data", ((SavedDataType<SavedData>) type).codec().encodeStart(NbtOps.INSTANCE, data).getOrThrow());
                try {
                    // The write is synchronous and throws on failure, where Minecraft saves in the
                    // background and logs errors.
                    NbtIo.write(root, this.file(type));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.setDirty(false);
            }
        });
    }
}
