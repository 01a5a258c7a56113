// Stand-in for Minecraft's ItemCooldowns.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
    /**
     * Keyed by item in this stub, while Minecraft keys cooldowns by group, which the use-cooldown
     * component can share between items.
     */
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(ItemStack stack) {
        return this.isOnCooldown(stack.getItem());
    }

    public boolean isOnCooldown(Item item) {
        return this.getRemainingTicks(item) > 0;
    }

    public int getRemainingTicks(Item item) {
        Cooldown cooldown = this.cooldowns.get(item);
        return cooldown == null ? 0 : Math.max(0, cooldown.endTime() - this.tickCount);
    }

    public void tick() {
        this.tickCount++;
        this.cooldowns.values().removeIf(cooldown -> cooldown.endTime() <= this.tickCount);
    }

    public void addCooldown(ItemStack stack, int ticks) {
        this.addCooldown(stack.getItem(), ticks);
    }

    public void addCooldown(Item item, int ticks) {
        if (ticks > 0) {
            this.cooldowns.put(item, new Cooldown(this.tickCount, this.tickCount + ticks));
        } else {
            this.cooldowns.remove(item);
        }
    }

    private record Cooldown(int startTime, int endTime) {
    }
}
