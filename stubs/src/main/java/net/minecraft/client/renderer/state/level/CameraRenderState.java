// Stand-in for Minecraft's CameraRenderState.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;

    public CameraRenderState() {}

    public CameraRenderState(Vec3 pos) {
        this.pos = pos;
    }
}
