// Stand-in for Minecraft's RenderShape: whether a block state draws a block model or nothing of its own.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
