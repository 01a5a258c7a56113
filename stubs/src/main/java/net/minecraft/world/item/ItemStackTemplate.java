// Stand-in for Minecraft's ItemStackTemplate.
package net.minecraft.world.item;

public final class ItemStackTemplate {
    private final ItemStack stack;

    private ItemStackTemplate(ItemStack stack) {
        this.stack = stack;
    }

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("Stack must not be empty");
        }
        return new ItemStackTemplate(stack.copy());
    }

    public int count() {
        return this.stack.getCount();
    }

    public ItemStack create() {
        return this.stack.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStackTemplate t && ItemStack.matches(this.stack, t.stack);
    }

    @Override
    public int hashCode() {
        return this.stack.getItem().hashCode() * 31 + this.stack.getCount();
    }

    @Override
    public String toString() {
        return "ItemStackTemplate[" + this.stack + "]";
    }
}
