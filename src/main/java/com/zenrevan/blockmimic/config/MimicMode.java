package com.zenrevan.blockmimic.config;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.function.IntFunction;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

/** The mimic mode: default or streamer. */
public enum MimicMode implements StringRepresentable {
    DEFAULT("default"),
    STREAMER("streamer");

    /** String-valued codec: saved files hold {@code "streamer"}, not an ordinal. */
    public static final Codec<MimicMode> CODEC = StringRepresentable.fromEnum(MimicMode::values);
    /**
     * Out-of-range ids clamp to the first or last mode instead of failing, so a bad network byte
     * still decodes to a mode.
     */
    public static final IntFunction<MimicMode> BY_ID = ByIdMap.continuous(MimicMode::ordinal, values(), ByIdMap.OutOfBoundsStrategy.CLAMP);
    /**
     * Sent as the ordinal, so reordering the constants changes the wire format between client and
     * server.
     */
    public static final StreamCodec<ByteBuf, MimicMode> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, MimicMode::ordinal);

    private final String key;

    /**
     * The key is also the serialized name and the root of the translation keys, so it must stay
     * unique and stable.
     */
    MimicMode(String key) {
        this.key = key;
    }

    /** The mode id, also its command name and config value. */
    public String key() {
        return this.key;
    }

    @Override
    public String getSerializedName() {
        return this.key;
    }

    /** Translation key for the mode's name. */
    public String titleKey() {
        return "blockmimic.mode." + this.key;
    }

    /** Translation key for the mode's description. */
    public String detailKey() {
        return "blockmimic.mode." + this.key + ".detail";
    }

    /** Resolves the mode string in {@code config} to the enum. */
    public static MimicMode fromConfig(BlockMimicConfig config) {
        // Goes through isStreamer, so a mode string that matches no constant resolves to DEFAULT.
        return config.isStreamer() ? STREAMER : DEFAULT;
    }
}
