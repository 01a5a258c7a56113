// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
    /**
     * Allocates anew; the game caches small values.
     */
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public byte getId() {
        return TAG_INT;
    }

    public IntTag copy() {
        return this;
    }

    public Number box() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "";
    }
}
