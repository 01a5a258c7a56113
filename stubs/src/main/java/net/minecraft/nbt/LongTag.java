// Stand-in for Minecraft's LongTag.
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
    /**
     * Allocates anew; the game caches small values.
     */
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    public byte getId() {
        return TAG_LONG;
    }

    public LongTag copy() {
        return this;
    }

    public Number box() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "L";
    }
}
