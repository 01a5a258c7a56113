// Stand-in for Minecraft's NbtIo.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.*;

public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, Path path) throws IOException {
        Path parent = path.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Path temp = path.resolveSibling(path.getFileName() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(temp)))) {
            write(tag, out);
        }
        Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
    }

    public static CompoundTag read(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(path)))) {
            return read(in);
        }
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        writePayload(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a compound tag, found type " + id);
        }
        in.readUTF();
        return (CompoundTag) readPayload(id, in, 0);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof NumericTag n) {
            switch (tag.getId()) {
                case Tag.TAG_BYTE -> out.writeByte(n.box().byteValue());
                case Tag.TAG_SHORT -> out.writeShort(n.box().shortValue());
                case Tag.TAG_INT -> out.writeInt(n.box().intValue());
                case Tag.TAG_LONG -> out.writeLong(n.box().longValue());
                case Tag.TAG_FLOAT -> out.writeFloat(n.box().floatValue());
                default -> out.writeDouble(n.box().doubleValue());
            }
        } else if (tag instanceof StringTag s) {
            out.writeUTF(s.value());
        } else if (tag instanceof IntArrayTag a) {
            out.writeInt(a.size());
            for (int i : a.getAsIntArray()) {
                out.writeInt(i);
            }
        } else if (tag instanceof ListTag list) {
            byte type = list.isEmpty() ? Tag.TAG_END : list.get(0).getId();
            boolean mixed = list.stream().anyMatch(t -> t.getId() != list.get(0).getId());
            out.writeByte(mixed ? Tag.TAG_COMPOUND : type);
            out.writeInt(list.size());
            for (Tag element : list) {
                if (mixed) {
                    CompoundTag wrapper = new CompoundTag();
                    wrapper.put("", element);
                    element = wrapper;
                }
                writePayload(element, out);
            }
        } else if (tag instanceof CompoundTag compound) {
            for (Map.Entry<String, Tag> e : compound.entrySet()) {
                out.writeByte(e.getValue().getId());
                out.writeUTF(e.getKey());
                writePayload(e.getValue(), out);
            }
            out.writeByte(Tag.TAG_END);
        } else if (tag != EndTag.INSTANCE) {
            throw new IOException("Cannot write tag " + tag);
        }
    }

    private static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        switch (id) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT:
                return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT:
                return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[in.readInt()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readInt();
                }
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST: {
                byte type = in.readByte();
                int size = in.readInt();
                List<Tag> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Tag element = readPayload(type, in, depth + 1);
                    if (element instanceof CompoundTag c && c.size() == 1 && c.contains("")) {
                        element = c.get("");
                    }
                    list.add(element);
                }
                return new ListTag(list);
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(type, in, depth + 1));
                }
                return compound;
            }
            // Type ids 7 and 12, which the game reads as byte and long arrays, fall here and
            // throw.
            default:
                throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
