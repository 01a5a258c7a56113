// Stand-in for Minecraft's SpriteGetter.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface SpriteGetter {
    SpriteGetter TEXTURE_FILES = id -> Identifier.fromNamespaceAndPath(id.texture().getNamespace(), "textures/" + id.texture().getPath() + ".png");

    Identifier textureFile(SpriteId sprite);
}
