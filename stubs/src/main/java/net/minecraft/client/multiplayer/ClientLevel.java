// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        this.serverLevel = serverLevel;
    }

    public ServerLevel serverLevel() {
        return serverLevel;
    }

    /**
     * Reads the wrapped server level's entities, not a client-side entity store.
     */
    public List<Entity> entitiesForRendering() {
        List<Entity> out = new ArrayList<>();
        for (Entity entity : serverLevel.getAllEntities()) {
            if (!entity.isRemoved()) out.add(entity);
        }
        return out;
    }

    public long getGameTime() {
        return serverLevel.getGameTime();
    }
}
