// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import java.util.*;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.*;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag value = this.tag.get(key);
        return value == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, value).result();
    }

    public int getIntOr(String key, int fallback) {
        return this.read(key, Codec.INT).orElse(fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return this.read(key, Codec.BOOL).orElse(fallback);
    }

    public String getStringOr(String key, String fallback) {
        return this.read(key, Codec.STRING).orElse(fallback);
    }

    public <T> Iterable<T> listOrEmpty(String key, Codec<T> codec) {
        List<T> values = new ArrayList<>();
        if (this.tag.get(key) instanceof ListTag list) {
            for (int i = 0; i < list.size(); i++) {
                codec.parse(NbtOps.INSTANCE, list.get(i)).result().ifPresent(values::add);
            }
        }
        return values;
    }
}
