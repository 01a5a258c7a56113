// Stand-in for Minecraft's ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Holds only the chest layer.
 */
public final class ModelLayers {
    public static final ModelLayerLocation CHEST = new ModelLayerLocation(Identifier.withDefaultNamespace("chest"), "main");

    private ModelLayers() {}
}
