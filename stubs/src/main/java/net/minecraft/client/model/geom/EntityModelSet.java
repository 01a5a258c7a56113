// Stand-in for Minecraft's EntityModelSet.
package net.minecraft.client.model.geom;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.client.model.object.chest.ChestModel;

public final class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<ModelPart>> layers = new HashMap<>();

    /**
     * Registers only the chest layer; the real vanilla set holds every built-in model layer.
     */
    public static EntityModelSet vanilla() {
        EntityModelSet set = new EntityModelSet();
        set.register(ModelLayers.CHEST, ChestModel::createSingleBodyLayer);
        return set;
    }

    public void register(ModelLayerLocation location, Supplier<ModelPart> layer) {
        layers.put(location, layer);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<ModelPart> layer = layers.get(location);
        if (layer == null) throw new IllegalArgumentException("No model for layer " + location);
        return layer.get();
    }
}
