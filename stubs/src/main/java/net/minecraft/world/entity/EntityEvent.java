// Stand-in for Minecraft's EntityEvent.
package net.minecraft.world.entity;

import java.lang.annotation.*;

public final class EntityEvent {
    public static final byte DEATH = 3;

    private EntityEvent() {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface Value {
    }
}
