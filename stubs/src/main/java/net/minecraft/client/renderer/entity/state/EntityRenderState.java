// Stand-in for Minecraft's EntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class EntityRenderState {
    public static final int NO_OUTLINE = 0;

    public @Nullable EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public float boundingBoxWidth;
    public double distanceToCameraSq;
    public boolean isInvisible;
    public boolean isDiscrete;
    public int lightCoords;
    public int outlineColor = NO_OUTLINE;
    public float shadowRadius;
    public @Nullable Component nameTag;
    public @Nullable Vec3 nameTagAttachment;

    public boolean appearsGlowing() {
        return outlineColor != NO_OUTLINE;
    }
}
