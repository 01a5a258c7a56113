// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return this.players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : this.players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public void add(ServerPlayer player) {
        this.players.add(player);
    }

    public void remove(ServerPlayer player) {
        this.players.remove(player);
    }
}
