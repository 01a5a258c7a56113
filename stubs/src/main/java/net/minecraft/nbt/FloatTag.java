// Stand-in for Minecraft's FloatTag.
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    public byte getId() {
        return TAG_FLOAT;
    }

    public FloatTag copy() {
        return this;
    }

    public Number box() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "f";
    }
}
