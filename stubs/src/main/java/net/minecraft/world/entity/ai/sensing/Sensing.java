// Stand-in for Minecraft's Sensing.
package net.minecraft.world.entity.ai.sensing;

import java.util.*;

import net.minecraft.world.entity.*;

public class Sensing {
    private final Mob mob;
    private final Set<Entity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Entity> unseen = Collections.newSetFromMap(new IdentityHashMap<>());

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void tick() {
        this.seen.clear();
        this.unseen.clear();
    }

    public boolean hasLineOfSight(Entity entity) {
        if (this.seen.contains(entity)) {
            return true;
        }
        if (this.unseen.contains(entity)) {
            return false;
        }
        boolean visible = this.mob.hasLineOfSight(entity);
        (visible ? this.seen : this.unseen).add(entity);
        return visible;
    }
}
