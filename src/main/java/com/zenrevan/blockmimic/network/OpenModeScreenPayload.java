/*
 * Carries the server's effective mode, whether this player may change it, and a first-time flag to
 * the client, where ModeNetwork queues ModeScreenOpener.open with it.
 */
package com.zenrevan.blockmimic.network;

import com.zenrevan.blockmimic.config.MimicMode;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server -> Client: oeffnet den Modus-Bildschirm mit dem aktuellen Modus und dem Darf-es-Aendern-Flag. */
public record OpenModeScreenPayload(MimicMode current, boolean mayChange, boolean firstTime)
        implements CustomPacketPayload {
    /**
     * The blockmimic:open_mode_screen id must match on both sides for the registered receiver to
     * get the packet.
     */
    public static final CustomPacketPayload.Type<OpenModeScreenPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("blockmimic", "open_mode_screen"));

    /**
     * Codec order fixes the wire order of mode, then mayChange, then firstTime; reordering entries
     * on one side breaks decoding.
     */
    public static final StreamCodec<ByteBuf, OpenModeScreenPayload> STREAM_CODEC = StreamCodec.composite(
            MimicMode.STREAM_CODEC, OpenModeScreenPayload::current,
            ByteBufCodecs.BOOL, OpenModeScreenPayload::mayChange,
            ByteBufCodecs.BOOL, OpenModeScreenPayload::firstTime,
            OpenModeScreenPayload::new);

    @Override
    public CustomPacketPayload.Type<OpenModeScreenPayload> type() {
        return TYPE;
    }
}
