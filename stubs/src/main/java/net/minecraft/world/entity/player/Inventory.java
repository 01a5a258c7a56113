// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];
    private final Player player;
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(this.items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return this.items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items[slot] = stack;
    }

    @Override
    public void clearContent() {
        java.util.Arrays.fill(this.items, ItemStack.EMPTY);
    }

    public int getSelectedSlot() {
        return this.selected;
    }

    public ItemStack getSelectedItem() {
        return this.items[this.selected];
    }

    // Merges into matching stacks first, then fills empty slots; whatever is left stays in the stack.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (int i = 0; i < this.items.length && !stack.isEmpty(); i++) {
            ItemStack slot = this.items[i];
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < this.items.length && !stack.isEmpty(); i++) {
            if (this.items[i].isEmpty()) {
                // Minecraft fills an empty slot only up to the max stack size; this stub moves the
                // whole remainder.
                this.items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        // Minecraft returns true when any part fitted; this stub only when all did.
        return stack.isEmpty();
    }
}
