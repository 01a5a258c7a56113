// Stand-in for Architectury's TickEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.server.MinecraftServer;

public interface TickEvent<T> {
    Event<Server> SERVER_POST = EventFactory.createLoop(Server.class);

    void tick(T instance);

    @FunctionalInterface
    interface Server extends TickEvent<MinecraftServer> {
    }
}
