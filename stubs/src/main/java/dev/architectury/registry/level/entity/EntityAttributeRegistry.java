// Stand-in for Architectury's EntityAttributeRegistry.
package dev.architectury.registry.level.entity;

import java.util.function.Supplier;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public final class EntityAttributeRegistry {
    private EntityAttributeRegistry() {
    }

    public static void register(Supplier<? extends EntityType<? extends LivingEntity>> type,
            Supplier<AttributeSupplier.Builder> attribute) {
        // Suppliers run at once; Architectury defers them.
        DefaultAttributes.register(type.get(), attribute.get().build());
    }
}
