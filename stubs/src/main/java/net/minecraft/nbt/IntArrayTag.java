// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

import java.util.*;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsIntArray() {
        return this.data;
    }

    public int size() {
        return this.data.length;
    }

    public byte getId() {
        return TAG_INT_ARRAY;
    }

    public IntArrayTag copy() {
        return new IntArrayTag(this.data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(this.data, t.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < this.data.length; i++) {
            sb.append(i == 0 ? "" : ",").append(this.data[i]);
        }
        return sb.append(']').toString();
    }
}
