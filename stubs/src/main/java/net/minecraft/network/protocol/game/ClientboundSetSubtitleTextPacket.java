// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * Implements Packet<Object>, not the game's client listener type.
 */
public record ClientboundSetSubtitleTextPacket(Component text) implements Packet<Object> {
}
