// Stand-in for NeoForge's EventBus.
package net.neoforged.bus;

import java.util.*;
import java.util.function.Consumer;
import net.neoforged.bus.api.*;

public final class EventBus implements IEventBus {
    private final List<Listener<?>> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> consumer) {
        this.listeners.add(new Listener<>(priority, eventType, consumer));
        this.listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener<?> listener : List.copyOf(this.listeners)) {
            // Stops once canceled; NeoForge still calls receiveCanceled listeners.
            if (event instanceof ICancellableEvent c && c.isCanceled()) break;
            listener.accept(event);
        }
        return event;
    }

    private record Listener<T extends Event>(EventPriority priority, Class<T> type, Consumer<T> consumer) {
        void accept(Event event) {
            if (this.type.isInstance(event)) this.consumer.accept(this.type.cast(event));
        }
    }
}
