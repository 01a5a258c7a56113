// Stand-in for Minecraft's BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items;

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state, int size) {
        super(pos, state);
        this.items = new ItemStack[size];
        java.util.Arrays.fill(this.items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return this.items.length;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : this.items) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        // A slot out of range gives EMPTY here, whereas Minecraft's list lookup throws.
        return slot >= 0 && slot < this.items.length ? this.items[slot] : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The stack is not capped to the container's maximum stack size, as Minecraft does.
        this.items[slot] = stack;
        this.setChanged();
    }

    @Override
    public void clearContent() {
        java.util.Arrays.fill(this.items, ItemStack.EMPTY);
        this.setChanged();
    }
}
