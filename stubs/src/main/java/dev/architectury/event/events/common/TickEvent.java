// Stand-in for Architectury's TickEvent: the server's post-tick event.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface TickEvent<T> {
    Event<Server> SERVER_POST = EventFactory.createLoop(Server.class);

    void tick(T instance);

    @FunctionalInterface
    interface Server extends TickEvent<MinecraftServer> {
    }
}
