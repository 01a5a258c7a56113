// Stand-in for Minecraft's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.*;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();
    private boolean client;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        // Packets are only kept in this list, never transmitted as in Minecraft.
        this.sent.add(packet);
    }

    public boolean hasClient() {
        return this.client;
    }

    public void setClient(boolean client) {
        this.client = client;
    }
}
