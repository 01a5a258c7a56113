// Stand-in for Minecraft's Identifier.
package net.minecraft.resources;

import com.mojang.serialization.*;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /**
     * Unlike the game's, parse and fromNamespaceAndPath check no characters; only read validates.
     */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public static DataResult<Identifier> read(String id) {
        if (!id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
            return DataResult.error(() -> "Not a valid resource location: " + id);
        }
        return DataResult.success(parse(id));
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getPath() {
        return this.path;
    }

    public Identifier withPrefix(String prefix) {
        return new Identifier(this.namespace, prefix + this.path);
    }

    public String toLanguageKey(String kind) {
        return kind + "." + this.namespace + "." + this.path.replace('/', '.');
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }

    @Override
    public int compareTo(Identifier other) {
        int cmp = this.path.compareTo(other.path);
        return cmp != 0 ? cmp : this.namespace.compareTo(other.namespace);
    }
}
