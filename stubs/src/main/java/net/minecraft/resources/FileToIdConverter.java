// Stand-in for Minecraft's FileToIdConverter.
package net.minecraft.resources;

import java.util.Map;

import net.minecraft.server.packs.resources.*;

public record FileToIdConverter(String prefix, String extension) {
    public static FileToIdConverter json(String directory) {
        return new FileToIdConverter(directory, ".json");
    }

    public Identifier fileToId(Identifier file) {
        String path = file.getPath();
        return Identifier.fromNamespaceAndPath(file.getNamespace(), path.substring(this.prefix.length() + 1, path.length() - this.extension.length()));
    }

    public Map<Identifier, Resource> listMatchingResources(ResourceManager manager) {
        return manager.listResources(this.prefix, id -> id.getPath().endsWith(this.extension));
    }
}
