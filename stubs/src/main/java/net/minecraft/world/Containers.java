// Stand-in for Minecraft's Containers.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (!stack.isEmpty()) {
            // Drops the whole stack as one motionless entity at the exact point, while Minecraft
            // splits it into randomly sized pieces scattered with random offsets and velocities.
            level.addFreshEntity(new ItemEntity(level, x, y, z, stack.copy()));
            stack.setCount(0);
        }
    }
}
