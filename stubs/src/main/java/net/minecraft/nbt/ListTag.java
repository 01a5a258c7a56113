// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.*;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;

    public ListTag() {
        this(new ArrayList<>());
    }

    ListTag(List<Tag> list) {
        this.list = list;
    }

    @Override
    public Tag get(int index) {
        return this.list.get(index);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        return this.list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        this.list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return this.list.remove(index);
    }

    public byte getId() {
        return TAG_LIST;
    }

    public ListTag copy() {
        List<Tag> copy = new ArrayList<>(this.list.size());
        for (Tag tag : this.list) {
            copy.add(tag.copy());
        }
        return new ListTag(copy);
    }

    @Override
    public Optional<ListTag> asList() {
        return Optional.of(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < this.list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(this.list.get(i));
        }
        return sb.append(']').toString();
    }
}
