// Stand-in for Minecraft's BlockDisplayContext: an identity token for a place that displays block models.
package net.minecraft.client.renderer.block.model;

public final class BlockDisplayContext {
    private BlockDisplayContext() {}

    public static BlockDisplayContext create() {
        return new BlockDisplayContext();
    }
}
