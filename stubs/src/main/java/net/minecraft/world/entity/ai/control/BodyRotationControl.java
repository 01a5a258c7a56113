// Stand-in for Minecraft's BodyRotationControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/**
 * Has no tick, unlike Minecraft's, which turns the body toward the head.
 */
public class BodyRotationControl implements Control {
    private static final float DELAY_UNTIL_STARTING_TO_FACE_FORWARD = 10;
    private static final float HOW_LONG_IT_TAKES_TO_FACE_FORWARD = 10;
    private final Mob mob;
    private int headStableTime;
    private float lastStableYHeadRot;

    public BodyRotationControl(Mob mob) {
        this.mob = mob;
    }
}
