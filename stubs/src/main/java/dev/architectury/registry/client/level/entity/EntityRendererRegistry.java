// Stand-in for Architectury's EntityRendererRegistry.
package dev.architectury.registry.client.level.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.*;

public final class EntityRendererRegistry {
    public record Entry<T extends Entity>(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {}

    private static final List<Entry<?>> ENTRIES = new CopyOnWriteArrayList<>();

    private EntityRendererRegistry() {}

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        // Only records the pair for entries(); Architectury passes it on to the platform's
        // renderer registration.
        ENTRIES.add(new Entry<>(type, provider));
    }

    public static List<Entry<?>> entries() {
        return List.copyOf(ENTRIES);
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
