// Stand-in for Minecraft's RenderType: names a drawing setup (shader kind and the texture it binds).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
