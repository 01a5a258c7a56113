/*
 * Carries one mode choice from client to server; ModeNetwork hands it to MimicModes.apply, which
 * decides whether it takes effect.
 */
package com.zenrevan.blockmimic.network;

import com.zenrevan.blockmimic.config.MimicMode;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client -> Server: der Spieler hat {@code mode} gewaehlt. Der Server validiert/wendet es an. */
public record SetModePayload(MimicMode mode) implements CustomPacketPayload {
    /**
     * The blockmimic:set_mode id pairs this payload with its server receiver.
     */
    public static final CustomPacketPayload.Type<SetModePayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("blockmimic", "set_mode"));

    /**
     * Only the mode is encoded, through MimicMode's own codec.
     */
    public static final StreamCodec<ByteBuf, SetModePayload> STREAM_CODEC = StreamCodec.composite(
            MimicMode.STREAM_CODEC, SetModePayload::mode,
            SetModePayload::new);

    @Override
    public CustomPacketPayload.Type<SetModePayload> type() {
        return TYPE;
    }
}
