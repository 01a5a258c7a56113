// Stand-in for Fabric API's Event.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.*;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

public final class Event<T> {
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");

    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final Map<Identifier, List<T>> phases = new LinkedHashMap<>();
    private final Map<Identifier, Set<Identifier>> after = new LinkedHashMap<>();
    private T invoker;

    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        this.phases.put(DEFAULT_PHASE, new ArrayList<>());
        this.update();
    }

    public T invoker() {
        return this.invoker;
    }

    public void register(T listener) {
        this.register(DEFAULT_PHASE, listener);
    }

    public void register(Identifier phase, T listener) {
        // A null phase or listener is accepted here, while Fabric API rejects either with a
        // NullPointerException.
        this.phases.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
        this.update();
    }

    public void addPhaseOrdering(Identifier firstPhase, Identifier secondPhase) {
        if (firstPhase.equals(secondPhase)) throw new IllegalArgumentException("Tried to order a phase after itself");
        this.phases.computeIfAbsent(firstPhase, p -> new ArrayList<>());
        this.phases.computeIfAbsent(secondPhase, p -> new ArrayList<>());
        this.after.computeIfAbsent(firstPhase, p -> new LinkedHashSet<>()).add(secondPhase);
        this.update();
    }

    private List<Identifier> phaseOrder() {
        Map<Identifier, Integer> incoming = new LinkedHashMap<>();
        for (Identifier phase : this.phases.keySet()) incoming.put(phase, 0);
        this.after.values().forEach(next -> next.forEach(p -> incoming.merge(p, 1, Integer::sum)));
        List<Identifier> order = new ArrayList<>();
        while (order.size() < this.phases.size()) {
            Identifier pick = null;
            for (Map.Entry<Identifier, Integer> e : incoming.entrySet()) {
                if (e.getValue() == 0 && !order.contains(e.getKey())) {
                    pick = e.getKey();
                    break;
                }
            }
            if (pick == null) {
                pick = this.phases.keySet().stream().filter(p -> !order.contains(p)).findFirst().orElseThrow();
            }
            order.add(pick);
            for (Identifier next : this.after.getOrDefault(pick, Set.of())) incoming.merge(next, -1, Integer::sum);
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    private void update() {
        List<T> all = new ArrayList<>();
        for (Identifier phase : this.phaseOrder()) all.addAll(this.phases.get(phase));
        this.invoker = this.invokerFactory.apply(all.toArray((T[]) Array.newInstance(this.type, all.size())));
    }
}
