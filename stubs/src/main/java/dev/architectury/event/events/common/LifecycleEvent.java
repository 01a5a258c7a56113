// Stand-in for Architectury's LifecycleEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTING = EventFactory.createLoop(ServerState.class);
    Event<ServerState> SERVER_STOPPING = EventFactory.createLoop(ServerState.class);
    Event<TagsUpdated> TAGS_UPDATED = EventFactory.createLoop(TagsUpdated.class);

    @FunctionalInterface
    interface ServerState {
        void stateChanged(MinecraftServer server);
    }

    @FunctionalInterface
    interface TagsUpdated {
        void updated(RegistryAccess registries, boolean client);
    }
}
