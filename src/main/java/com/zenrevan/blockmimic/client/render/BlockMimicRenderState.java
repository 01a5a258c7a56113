package com.zenrevan.blockmimic.client.render;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class BlockMimicRenderState extends EntityRenderState {

    public final BlockModelRenderState blockModel = new BlockModelRenderState();
    /** The top half, rendered above {@link #blockModel} for a 2-block-tall mimic. */
    public final BlockModelRenderState upperModel = new BlockModelRenderState();

    /**
     * Set only for two-block-tall bodies; when false, upperModel keeps whatever it last resolved
     * and is never drawn.
     */
    public boolean twoBlockTall;
    /**
     * True when the disguise block is tagged as a netherite boss; draws the crown quads above the
     * top face.
     */
    public boolean crowned;

    public float bodyRot;
    public float headRot;
    public float walkPos;
    public float walkSpeed;
    public float swingProgress;
    /**
     * Zero while alive; otherwise ticks since death plus the partial tick, so the topple runs
     * smoothly between ticks.
     */
    public float deathTime;
    public boolean hasRedOverlay;

    /** 0 = heavy gait (small hop, wide waddle), 1 = light gait (big hop, small waddle). */
    public float levity;
    /** Squash & stretch amount, interpolated from the entity. */
    public float squish;
    /** Entity is aggressive: the face glares. */
    public boolean aggressive;
    /** Mid dash: posture crouches, body quivers. */
    public boolean charging;
    /** Winding up: posture stretches taut, body vibrates. */
    public boolean windingUp;
    /** Mid rampage spin — the body physically rotates. */
    public boolean rampaging;
    /** Boss life-scale multiplier (1.0 = normal). */
    public float scale = 1.0F;
    /** {@code tickCount + partialTicks}: clock for idle animations. */
    public float ageInTicks;
    /** Mid eye-blink. */
    public boolean blinking;

    /** Body is a chest-family block: render the real chest model + face on the lid. */
    public boolean chest;
    /**
     * Chosen by block identity, not by class, so only the trapped chest gets the trapped chest
     * sprite.
     */
    public boolean trappedChest;

    /** 0 = shut, 1 = open — driven by the attack swing. */
    public float lidOpen;
    /** Client config: whether the decorative face renders at all. */
    public boolean showFace = true;
}
