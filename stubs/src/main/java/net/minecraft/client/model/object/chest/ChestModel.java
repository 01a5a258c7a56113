// Stand-in for Minecraft's ChestModel.
package net.minecraft.client.model.object.chest;

import java.util.*;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;

public class ChestModel extends Model<Float> {
    private final ModelPart lid;
    private final ModelPart lock;

    public ChestModel(ModelPart root) {
        super(root);
        this.lid = root.getChild("lid");
        this.lock = root.getChild("lock");
    }

    /**
     * Builds parts directly, without the texture mapping the real layer definition carries.
     */
    public static ModelPart createSingleBodyLayer() {
        ModelPart bottom = new ModelPart(List.of(new ModelPart.Cube(1, 0, 1, 14, 10, 14)), Map.of(), 0, 0, 0);
        ModelPart lid = new ModelPart(List.of(new ModelPart.Cube(1, 0, 0, 14, 5, 14)), Map.of(), 0, 9, 1);
        ModelPart lock = new ModelPart(List.of(new ModelPart.Cube(7, -2, 14, 2, 4, 1)), Map.of(), 0, 8, 0);
        return new ModelPart(List.of(), Map.of("bottom", bottom, "lid", lid, "lock", lock), 0, 0, 0);
    }

    public ModelPart lid() {
        return lid;
    }

    @Override
    public void setupAnim(Float open) {
        super.setupAnim(open);
        float angle = -(open * ((float) Math.PI / 2.0F));
        lid.xRot = angle;
        lock.xRot = angle;
    }
}
