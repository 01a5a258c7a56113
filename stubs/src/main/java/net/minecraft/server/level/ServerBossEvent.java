// Stand-in for Minecraft's ServerBossEvent.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
    }

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this(UUID.randomUUID(), name, color, overlay);
    }

    /**
     * Only records the player; the game's version also sends the bar to that player.
     */
    public void addPlayer(ServerPlayer player) {
        this.players.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        this.players.remove(player);
    }

    public void removeAllPlayers() {
        this.players.clear();
    }

    public List<ServerPlayer> getPlayers() {
        return new ArrayList<>(this.players);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
