// Stand-in for Minecraft's NbtOps.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.util.Map;
import java.util.stream.*;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    public Tag empty() {
        return EndTag.INSTANCE;
    }

    /**
     * Shorts also end here, because createShort is not overridden, so they become a DoubleTag
     * where the game's NbtOps gives a ShortTag.
     */
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    public Tag createList(Stream<Tag> values) {
        return new ListTag(values.collect(Collectors.toList()));
    }

    /**
     * createByteList and createLongList are not overridden, so they give lists of single tags,
     * where the game's NbtOps builds byte and long array tags.
     */
    @Override
    public Tag createIntList(IntStream values) {
        return new IntArrayTag(values.toArray());
    }

    public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(p -> tag.put(p.getFirst().asString().orElseThrow(() -> new IllegalArgumentException("Key is not a string: " + p.getFirst())), p.getSecond()));
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input.asNumber().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a number: " + input));
    }

    public DataResult<String> getStringValue(Tag input) {
        return input.asString().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a string: " + input));
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            return DataResult.success(list.stream());
        }
        if (input instanceof IntArrayTag ints) {
            return DataResult.success(IntStream.of(ints.getAsIntArray()).mapToObj(IntTag::valueOf));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<IntStream> getIntStream(Tag input) {
        if (input instanceof IntArrayTag ints) {
            return DataResult.success(IntStream.of(ints.getAsIntArray()));
        }
        return DynamicOps.super.getIntStream(input);
    }

    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag compound) {
            return DataResult.success(compound.entrySet().stream().map(e -> Pair.of(createString(e.getKey()), e.getValue())));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    public DataResult<Tag> mergeToMap(Tag map, Map<Tag, Tag> entries) {
        CompoundTag out;
        if (map instanceof CompoundTag compound) {
            out = compound.copy();
        } else if (map == EndTag.INSTANCE) {
            out = new CompoundTag();
        } else {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        }
        for (Map.Entry<Tag, Tag> e : entries.entrySet()) {
            if (!(e.getKey() instanceof StringTag key)) {
                return DataResult.error(() -> "key is not a string: " + e.getKey(), out);
            }
            out.put(key.value(), e.getValue());
        }
        return DataResult.success(out);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
