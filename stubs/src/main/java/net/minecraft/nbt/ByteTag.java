// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    /**
     * Allocates anew per call; the game caches all 256 values.
     */
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    public byte getId() {
        return TAG_BYTE;
    }

    public ByteTag copy() {
        return this;
    }

    public Number box() {
        return this.value;
    }

    public static ByteTag valueOf(boolean value) {
        return value ? ONE : ZERO;
    }

    @Override
    public String toString() {
        return this.value + "b";
    }
}
