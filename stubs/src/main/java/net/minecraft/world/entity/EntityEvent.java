// Stand-in for Minecraft's EntityEvent: ids of entity events sent to clients.
package net.minecraft.world.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class EntityEvent {
    public static final byte DEATH = 3;

    private EntityEvent() {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface Value {
    }
}
