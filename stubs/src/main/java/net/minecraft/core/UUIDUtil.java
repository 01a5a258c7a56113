// Stand-in for Minecraft's UUIDUtil.
package net.minecraft.core;

import com.mojang.serialization.*;

import com.mojang.datafixers.util.Pair;

import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>() {
        public <T> DataResult<T> encode(UUID input, DynamicOps<T> ops, T prefix) {
            return ops.mergeToPrimitive(prefix, ops.createIntList(IntStream.of(uuidToIntArray(input))));
        }

        public <T> DataResult<Pair<UUID, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<UUID> ints = ops.getIntStream(input).flatMap(stream -> {
                int[] array = stream.toArray();
                return array.length == 4 ? DataResult.success(uuidFromIntArray(array))
                        : DataResult.error(() -> "Input is not a list of 4 ints: " + input);
            });
            // Falling back to a UUID string is lenient reading that Minecraft's UUIDUtil.CODEC
            // does not do, since it accepts only the four-int array; string forms go through
            // separate codecs there.
            DataResult<UUID> result = ints.isSuccess() ? ints : ops.getStringValue(input).flatMap(UUIDUtil::parse).mapError(m -> "Not a UUID: " + input);
            return result.map(uuid -> Pair.of(uuid, ops.empty()));
        }
    };
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.comapFlatMap(UUIDUtil::parse, UUID::toString);
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, uuid) -> buf.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));

    private UUIDUtil() {
    }

    public static int[] uuidToIntArray(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID uuidFromIntArray(int[] ints) {
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    private static DataResult<UUID> parse(String s) {
        try {
            return DataResult.success(UUID.fromString(s));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Invalid UUID " + s + ": " + e.getMessage());
        }
    }
}
