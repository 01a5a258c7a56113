// Stand-in for Minecraft's ValueOutput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.*;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        // Encoding failures throw here; Minecraft's tag output reports them to its problem
        // reporter instead.
        this.tag.put(key, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
    }

    public <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) {
            this.store(key, codec, value);
        }
    }

    public void putInt(String key, int value) {
        this.store(key, Codec.INT, value);
    }

    public void putBoolean(String key, boolean value) {
        this.store(key, Codec.BOOL, value);
    }

    public void putString(String key, String value) {
        this.store(key, Codec.STRING, value);
    }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        ListTag list = new ListTag();
        this.tag.put(key, list);
        return new TypedOutputList<>(list, codec);
    }

    public static final class TypedOutputList<T> {
        private final ListTag list;
        private final Codec<T> codec;

        TypedOutputList(ListTag list, Codec<T> codec) {
            this.list = list;
            this.codec = codec;
        }

        public void add(T value) {
            Tag encoded = this.codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow();
            this.list.add(encoded);
        }

        public boolean isEmpty() {
            return this.list.isEmpty();
        }
    }
}
