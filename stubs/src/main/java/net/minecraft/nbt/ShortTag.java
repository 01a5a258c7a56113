// Stand-in for Minecraft's ShortTag.
package net.minecraft.nbt;

public record ShortTag(short value) implements NumericTag {
    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    public byte getId() {
        return TAG_SHORT;
    }

    public ShortTag copy() {
        return this;
    }

    public Number box() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "s";
    }
}
