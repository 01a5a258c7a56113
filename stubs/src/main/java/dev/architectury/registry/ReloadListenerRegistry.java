// Stand-in for Architectury's ReloadListenerRegistry.
package dev.architectury.registry;

import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public final class ReloadListenerRegistry {
    private static final Map<PackType, List<PreparableReloadListener>> LISTENERS = new EnumMap<>(PackType.class);
    private static final Map<PackType, List<Identifier>> IDS = new EnumMap<>(PackType.class);

    private ReloadListenerRegistry() {
    }

    public static void register(PackType type, PreparableReloadListener listener, Identifier id) {
        List<Identifier> ids = IDS.computeIfAbsent(type, t -> new ArrayList<>());
        List<PreparableReloadListener> listeners = LISTENERS.computeIfAbsent(type, t -> new ArrayList<>());
        int index = ids.indexOf(id);
        // The listener is only kept for listeners(); Architectury hands it to the loader so it
        // runs on each resource reload.
        if (index >= 0) {
            listeners.set(index, listener);
        } else {
            ids.add(id);
            listeners.add(listener);
        }
    }

    public static List<PreparableReloadListener> listeners(PackType type) {
        return List.copyOf(LISTENERS.getOrDefault(type, List.of()));
    }
}
