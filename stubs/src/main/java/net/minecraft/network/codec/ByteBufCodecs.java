// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.*;
import java.util.function.*;

import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((buf, v) -> buf.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, FriendlyByteBuf::readNbt);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, s) -> FriendlyByteBuf.writeUtf(buf, s, maxLength), buf -> FriendlyByteBuf.readUtf(buf, maxLength));
    }

    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, value) -> FriendlyByteBuf.writeVarInt(buf, toId.applyAsInt(value)), buf -> byId.apply(FriendlyByteBuf.readVarInt(buf)));
    }

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        // Wraps the encoded value in a compound under the key value so it passes as a root
        // compound; the game writes the encoded tag itself, so the bytes differ.
        return COMPOUND_TAG.map(tag -> codec.parse(NbtOps.INSTANCE, tag.get("value")).getOrThrow(IllegalArgumentException::new), value -> {
            CompoundTag tag = new CompoundTag();
            tag.put("value", codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(IllegalArgumentException::new));
            return tag;
        });
    }
}
