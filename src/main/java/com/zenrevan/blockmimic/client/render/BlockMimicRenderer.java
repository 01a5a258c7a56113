/*
 * Draws a mimic as the block it is disguised as, adding body animation, face and crown quads, and
 * a health name tag. extractRenderState copies everything a frame needs from the entity into
 * BlockMimicRenderState, blending previous and current tick values with partialTicks, and reads
 * the client config. submit then stacks its pose transforms in a fixed order: lunge and hop, body
 * yaw, spin, topple or waddle, quivers, boss scale, squash and crouch, then centering. After that
 * it picks one path: the vanilla chest model, an outline only, or the block model with its
 * overlays. Face and crown quads go in with order(1), so they come after the body beneath them.
 */
package com.zenrevan.blockmimic.client.render;

import com.zenrevan.blockmimic.client.BlockMimicClientConfig;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.registry.ModBlockTags;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.chest.ChestModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.state.ChestRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Renders the disguised block with a mimic's body language layered on top: squash and stretch,
 * a hop-and-waddle gait, a wind-up and lunge attack, a topple when it dies and a spin while
 * rampaging. Plus a face that blinks and glares, and a crown on boss blocks.
 */
public class BlockMimicRenderer extends EntityRenderer<BlockMimicEntity, BlockMimicRenderState> {

    /**
     * The single display context passed to both resolver updates, for the lower and the upper
     * half.
     */
    public static final BlockDisplayContext BLOCK_DISPLAY_CONTEXT = BlockDisplayContext.create();

    private static final Identifier FACE_TEXTURE =
            Identifier.fromNamespaceAndPath("blockmimic", "textures/entity/mimic_face.png");
    /**
     * Cutout render type shared by every eye and brow quad that submitLayer emits.
     */
    private static final RenderType FACE = RenderTypes.entityCutout(FACE_TEXTURE);

    private static final Identifier CROWN_TEXTURE =
            Identifier.fromNamespaceAndPath("blockmimic", "textures/entity/mimic_crown.png");
    private static final RenderType CROWN = RenderTypes.entityCutout(CROWN_TEXTURE);
    /**
     * Crown bounds in block units: each side spans 0.22 to 0.78, starts 0.01 above the block top
     * (y = 1) and is 0.34 tall.
     */
    private static final float CROWN_MIN = 0.22F;
    private static final float CROWN_MAX = 0.78F;
    private static final float CROWN_HEIGHT = 0.34F;
    private static final float CROWN_LIFT = 0.01F;

    /**
     * Multiplied by walkPos, then scaled by 0.7 + 1.1 * levity, so a heavy gait cycles at 0.7x
     * this rate and a light one at 1.8x.
     */
    private static final float WALK_FREQUENCY = 0.6662F;
    /**
     * Peak roll in degrees at full walk speed, blended by levity; levity 0.5 gives 11.5°.
     */
    private static final float WADDLE_HEAVY = 16.0F;
    private static final float WADDLE_LIGHT = 7.0F;
    /**
     * Peak hop height in blocks, also blended by levity.
     */
    private static final float HOP_HEAVY = 0.05F;
    private static final float HOP_LIGHT = 0.16F;
    /**
     * Forward travel in blocks at the strike peak, along the head's yaw.
     */
    private static final float LUNGE_DISTANCE = 0.45F;
    /**
     * Splits swingProgress into a wind-up over [0, 0.35) and a strike over [0.35, 1].
     */
    private static final float WINDUP_END = 0.35F;
    /** Anticipation: how much the body packs down and pulls back right before a strike. */
    private static final float WINDUP_CROUCH = 0.18F;
    /**
     * Backward offset in blocks at full wind-up, taken away from the lunge.
     */
    private static final float WINDUP_PULL = 0.18F;

    /**
     * Eye and brow quads span 0.12 to 0.88 across the +z face and sit EYE_DEPTH or BROW_DEPTH in
     * front of it, so the brows are drawn over the eyes.
     */
    private static final float EYE_MIN = 0.12F;
    private static final float EYE_MAX = 0.88F;
    private static final float EYE_DEPTH = 0.05F;
    private static final float BROW_DEPTH = 0.085F;
    private static final float BROW_RISE = 0.06F;

    /** Heart glyph prefixing the health name tag. */
    private static final String HEART = "\u2665 ";

    // Chest lid hinge and top, in block units.
    private static final float LID_PIVOT_Y = 9.0F / 16.0F;
    /**
     * Hinge and lid-top heights match the vanilla single chest model, so the face rides the lid as
     * it swings.
     */
    private static final float LID_PIVOT_Z = 1.0F / 16.0F;
    private static final float LID_TOP_Y = 14.0F / 16.0F;
    private static final float CHEST_FACE_MIN = 0.18F;
    private static final float CHEST_FACE_MAX = 0.82F;

    /**
     * Added per tick of ageInTicks, giving one full turn every 8 ticks.
     */
    private static final float RAMPAGE_SPIN_PER_TICK = 45.0F;
    /** Idle blink cycle: period in ticks, eyes shut for the first BLINK_TICKS of it. */
    private static final int BLINK_PERIOD = 87;
    private static final int BLINK_TICKS = 3;

    /**
     * Set once in the constructor and reused for every mimic this renderer draws.
     */
    private final BlockModelResolver blockModelResolver;
    private final ChestModel chestModel;
    private final SpriteGetter sprites;

    public BlockMimicRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockModelResolver = context.getBlockModelResolver();
        // Built from the vanilla chest layer; submitChest poses its lid through the open value.
        this.chestModel = new ChestModel(context.bakeLayer(ModelLayers.CHEST));
        this.sprites = context.getSprites();
    }

    @Override
    public BlockMimicRenderState createRenderState() {
        return new BlockMimicRenderState();
    }

    @Override
    protected float getShadowRadius(BlockMimicRenderState state) {
        // Shadow covers half the hitbox width; a 1.0-wide mimic casts a 0.5 radius shadow.
        return state.boundingBoxWidth * 0.5F;
    }

    @Override
    public void extractRenderState(BlockMimicEntity entity, BlockMimicRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        BlockState blockState = entity.getBlockState();
        // Re-resolved every frame, so a change of disguise shows up at once.
        this.blockModelResolver.update(state.blockModel, blockState, BLOCK_DISPLAY_CONTEXT);

        state.twoBlockTall = entity.isTwoBlockTall();
        state.crowned = blockState.is(ModBlockTags.NETHERITE_BOSS);
        if (state.twoBlockTall) {
            // setValue only works on states that have DOUBLE_BLOCK_HALF, so this relies on
            // isTwoBlockTall meaning that. Otherwise upperModel keeps stale data, but submit reads
            // it only when twoBlockTall is set.
            BlockState upper = blockState.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER);
            this.blockModelResolver.update(state.upperModel, upper, BLOCK_DISPLAY_CONTEXT);
        }

        // rotLerp takes the short way round, so turning across ±180° doesn't sweep through a full
        // circle.
        state.bodyRot = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        state.headRot = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);

        // Passengers and dead mimics get zero walk values, which flattens both hop and waddle.
        if (entity.isPassenger() || !entity.isAlive()) {
            state.walkPos = 0.0F;
            state.walkSpeed = 0.0F;
        } else {
            state.walkPos = entity.walkAnimation.position(partialTicks);
            state.walkSpeed = entity.walkAnimation.speed(partialTicks);
        }

        state.swingProgress = entity.getSwingAnimation(partialTicks);
        // partialTicks is added only while dying, so 0 still means alive; deathTime 5 at partial
        // 0.5 gives 5.5.
        state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTicks : 0.0F;
        // Red tint is shown both while hurt and throughout the death animation.
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;

        state.levity = entity.getLevity();
        state.squish = Mth.lerp(partialTicks, entity.oSquish, entity.squish);
        state.aggressive = entity.isAggressive();
        state.charging = entity.isCharging();
        state.windingUp = entity.isWindingUp();
        state.rampaging = entity.isRampaging();
        state.scale = Mth.lerp(partialTicks, entity.oBossScale, entity.bossScale);
        state.ageInTicks = entity.tickCount + partialTicks;
        // Offsetting by id * 13 keeps mimics from blinking in step. Eyes are shut for 3 of every
        // 87 ticks; id 2 at tick 100 gives (100 + 26) % 87 = 39, so its eyes are open.
        state.blinking = (entity.tickCount + entity.getId() * 13) % BLINK_PERIOD < BLINK_TICKS;

        state.chest = blockState.getBlock() instanceof ChestBlock;
        state.trappedChest = blockState.is(Blocks.TRAPPED_CHEST);
        // sin of the clamped swing times π is 0 at both ends and 1 at swing 0.5, so the lid opens
        // and shuts once per attack.
        state.lidOpen = Mth.sin(Mth.clamp(state.swingProgress, 0.0F, 1.0F) * (float) Math.PI);
        // Config is read every frame, so toggling it takes effect without rebuilding the renderer.
        state.showFace = BlockMimicClientConfig.get().showFace;
    }

    @Override
    public void submit(BlockMimicRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        // Nothing of the body is drawn for an empty model unless it is a chest; super.submit below
        // still runs either way.
        if (!state.blockModel.isEmpty() || state.chest) {
            poseStack.pushPose();

            // Clamping keeps every lerp below between its heavy and light endpoints.
            float levity = Mth.clamp(state.levity, 0.0F, 1.0F);
            float walkSpeed = Mth.clamp(state.walkSpeed, 0.0F, 1.0F);

            // With levity 1 and walkPos 1, sin(0.6662 * 1.8) ≈ 0.93.
            float waddlePhase = Mth.sin(state.walkPos * WALK_FREQUENCY * (0.7F + 1.1F * levity));
            // abs gives two hops per waddle cycle, one on each tip; continuing the example at full
            // speed, 0.93 * 0.16 ≈ 0.15 blocks.
            float hop = Math.abs(waddlePhase) * Mth.lerp(levity, HOP_HEAVY, HOP_LIGHT) * walkSpeed;

            float swing = state.swingProgress;
            // Ramps 0 to 1 across the wind-up; swing 0.175 gives 0.5.
            float windup = swing > 0.0F && swing < WINDUP_END ? swing / WINDUP_END : 0.0F;
            // Rises from 0 at swing 0.35 to 1 at 0.675, then falls back to 0 at 1.
            float strike = swing >= WINDUP_END ? Mth.sin((swing - WINDUP_END) / 0.65F * (float) Math.PI) : 0.0F;
            // Negative during wind-up, so the body draws back up to 0.18 blocks before lunging as
            // far as 0.45 forward.
            float lunge = strike * LUNGE_DISTANCE - windup * WINDUP_PULL;
            float headYawRad = state.headRot * Mth.DEG_TO_RAD;
            // Applied before the body rotation so the lunge follows where the head faces, using
            // -sin and cos of yaw for the forward direction.
            poseStack.translate(-Mth.sin(headYawRad) * lunge, hop, Mth.cos(headYawRad) * lunge);

            poseStack.rotateDegrees(Axis.YP, -state.bodyRot);
            // Rampage: the whole block spins.
            if (state.rampaging) {
                // Spin grows with ageInTicks and stacks on top of the body yaw.
                poseStack.rotateDegrees(Axis.YP, state.ageInTicks * RAMPAGE_SPIN_PER_TICK);
            }

            if (state.deathTime > 0.0F) {
                // t is 0 at deathTime 1 and reaches 1 once (d - 1) / 20 * 1.6 ≥ 1, which is d ≥
                // 13.5. The sqrt makes the fall fast at first, then ease off.
                float t = Math.min(1.0F, Mth.sqrt((state.deathTime - 1.0F) / 20.0F * 1.6F));
                // Tips 90° about the block's side edge at x = -0.5, which becomes that edge after
                // the later centering.
                poseStack.translate(-0.5F, 0.0F, 0.0F);
                poseStack.rotateDegrees(Axis.ZP, t * 90.0F);
                poseStack.translate(0.5F, 0.0F, 0.0F);
            } else {
                // Waddle: roll about the bottom edge on the side it tips towards.
                float waddleDeg = waddlePhase * Mth.lerp(levity, WADDLE_HEAVY, WADDLE_LIGHT) * walkSpeed;
                // Pivots on the edge the block leans toward, so that edge stays planted while the
                // other side lifts.
                float pivotX = waddleDeg >= 0.0F ? -0.5F : 0.5F;
                poseStack.translate(pivotX, 0.0F, 0.0F);
                poseStack.rotateDegrees(Axis.ZP, waddleDeg);
                poseStack.translate(-pivotX, 0.0F, 0.0F);
                // Leans forward up to 14° at the strike peak; dying mimics skip both waddle and
                // lean.
                poseStack.rotateDegrees(Axis.XP, strike * 14.0F);
            }

            // Charge dash: a small quiver.
            if (state.charging) {
                // Two slightly different frequencies keep the 0.06-block jitter from tracing a
                // plain circle.
                poseStack.translate(
                    Mth.cos(state.ageInTicks * 3.25F) * 0.06F,
                    0.0F,
                    Mth.sin(state.ageInTicks * 2.75F) * 0.06F
                );
            }
            // Winding up: the body vibrates with the gathering energy.
            if (state.windingUp) {
                poseStack.translate(
                    Mth.cos(state.ageInTicks * 5.5F) * 0.035F,
                    0.0F,
                    Mth.sin(state.ageInTicks * 5.1F) * 0.035F
                );
            }

            // Boss scale comes after the posture moves, so everything after it is scaled and the
            // earlier offsets are not.
            poseStack.scale(state.scale, state.scale, state.scale);

            // squish 0.5 gives 1 / 1.25 = 0.8 wide and 1.25 tall, so height grows as width
            // shrinks.
            float squash = 1.0F / (state.squish * 0.5F + 1.0F);
            // Anticipation crouch: the body packs down before the strike, settles back as it
            // lets go; bracing before modifiers is part of the same coil.
            float crouch = 1.0F - windup * WINDUP_CROUCH;
            crouch *= state.charging ? 0.88F : 1.0F;
            crouch *= state.windingUp ? 1.12F : 1.0F; // coiled taut, winding up
            poseStack.scale(squash, (1.0F / squash) * crouch, squash);
            // The block model spans 0..1, so this centers it on the pivot with its bottom kept at
            // y = 0.
            poseStack.translate(-0.5F, 0.0F, -0.5F);

            // Wind-up progress drives the white flash, so the body brightens as it coils; the
            // boolean adds the red hurt tint.
            int overlay = OverlayTexture.pack(windup, state.hasRedOverlay);
            // Invisible chests fall through to the invisible branch, which at most draws an
            // outline.
            if (state.chest && !state.isInvisible) {
                submitChest(state, poseStack, submitNodeCollector, overlay);
            } else if (state.isInvisible) {
                if (state.appearsGlowing()) {
                    state.blockModel.submitOnlyOutline(poseStack, submitNodeCollector, state.lightCoords, overlay, state.outlineColor);
                }
            } else {
                state.blockModel.submit(poseStack, submitNodeCollector, state.lightCoords, overlay, state.outlineColor);
                // Raised one block inside its own push/pop, so the face and crown below stay in
                // the lower block's frame.
                if (state.twoBlockTall && !state.upperModel.isEmpty()) {
                    poseStack.pushPose();
                    poseStack.translate(0.0F, 1.0F, 0.0F);
                    state.upperModel.submit(poseStack, submitNodeCollector, state.lightCoords, overlay, state.outlineColor);
                    poseStack.popPose();
                }
                if (state.showFace) {
                    submitFace(state, poseStack, submitNodeCollector, overlay);
                }
                if (state.crowned) {
                    submitCrown(state, poseStack, submitNodeCollector, overlay);
                }
            }

            poseStack.popPose();
        }

        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /**
     * Face layers — eyes that blink, brows that glare while it is aggressive. Aggression also
     * widens the whole face.
     */
    private void submitFace(BlockMimicRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int overlay) {
        // Aggression widens the quad by 0.06 on each side, from 0.12–0.88 to 0.06–0.94.
        float eyeGrow = state.aggressive ? 0.06F : 0.0F;
        float lo = EYE_MIN - eyeGrow;
        float hi = EYE_MAX + eyeGrow;
        // Eye row of the texture: left half open, right half shut.
        submitLayer(state, poseStack, collector, overlay, lo, hi, EYE_DEPTH, (state.blinking) ? 0.5F : 0.0F, 0.0F, 0.0F);

        // Brow row: calm brows sit raised, angry brows drop into place.
        submitLayer(
            state, poseStack, collector, overlay,
            lo, hi, BROW_DEPTH,
            state.aggressive ? 0.5F : 0.0F, 0.5F,
            state.aggressive ? 0.0F : BROW_RISE
        );
    }

    /** Four upright crown faces around the top of the block, textured with {@link #CROWN_TEXTURE}. */
    private void submitCrown(BlockMimicRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int overlay) {
        // Crown sides stand on the top face, from y 1.01 to 1.35.
        float y0 = 1.0F + CROWN_LIFT;
        float y1 = y0 + CROWN_HEIGHT;
        float lo = CROWN_MIN;
        float hi = CROWN_MAX;
        int light = state.lightCoords;
        // One quad per side, normals facing outward.
        collector.order(1).submitCustomGeometry(poseStack, CROWN, (pose, buffer) -> {
            // Each call runs bottom edge from (x0,z0) to (x1,z1), then up to y1; the normal
            // argument gives the side's outward direction.
            quad(pose, buffer, lo, y0, hi, hi, y1, hi, 0.0F, 0.0F, 1.0F, light, overlay);   // +z
            quad(pose, buffer, hi, y0, lo, lo, y1, lo, 0.0F, 0.0F, -1.0F, light, overlay);  // -z
            quad(pose, buffer, hi, y0, hi, hi, y1, lo, 1.0F, 0.0F, 0.0F, light, overlay);   // +x
            quad(pose, buffer, lo, y0, lo, lo, y1, hi, -1.0F, 0.0F, 0.0F, light, overlay);  // -x
        });
    }

    private static void quad(
        PoseStack.Pose pose, VertexConsumer buffer,
        float x0, float y0, float z0, float x1, float y1, float z1,
        float nx, float ny, float nz, int light, int overlay
    ) {
        // Corners go bottom-left, bottom-right, top-right, top-left and map the whole texture, top
        // of the image at the top; color -1 is opaque white.
        buffer.addVertex(pose, x0, y0, z0).setColor(-1).setUv(0.0F, 1.0F).setOverlay(overlay).setLight(light).setNormal(pose, nx, ny, nz);
        buffer.addVertex(pose, x1, y0, z1).setColor(-1).setUv(1.0F, 1.0F).setOverlay(overlay).setLight(light).setNormal(pose, nx, ny, nz);
        buffer.addVertex(pose, x1, y1, z1).setColor(-1).setUv(1.0F, 0.0F).setOverlay(overlay).setLight(light).setNormal(pose, nx, ny, nz);
        buffer.addVertex(pose, x0, y1, z0).setColor(-1).setUv(0.0F, 0.0F).setOverlay(overlay).setLight(light).setNormal(pose, nx, ny, nz);
    }

    /**
     * Chest bodies render the vanilla chest model with the lid driven by the swing, and carry
     * the face on the lid so it rises as the lid opens.
     */
    private void submitChest(BlockMimicRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int overlay) {
        float open = state.lidOpen;
        // Trapped chests get the trapped texture; the shape is always a single chest.
        SpriteId sprite = Sheets.chooseSprite(
            state.trappedChest ? ChestRenderState.ChestMaterialType.TRAPPED : ChestRenderState.ChestMaterialType.REGULAR,
            ChestType.SINGLE
        );
        // open is the lid angle input, so the lid follows lidOpen.
        collector.submitModel(chestModel, open, poseStack, state.lightCoords, overlay, -1, sprite, this.sprites, state.outlineColor);

        if (!state.showFace) {
            return;
        }
        poseStack.pushPose();
        // Rotates about the hinge line at y 9/16, z 1/16; at open 1 the lid, and the face with it,
        // swings back 90°.
        poseStack.translate(0.0F, LID_PIVOT_Y, LID_PIVOT_Z);
        poseStack.rotateDegrees(Axis.XP, -open * 90.0F);
        poseStack.translate(0.0F, -LID_PIVOT_Y, -LID_PIVOT_Z);
        // Move to the top of the closed lid and turn the face plane to match.
        poseStack.translate(0.0F, LID_TOP_Y, 0.0F);
        // After a 90° X turn, local -z points up, so z = 1 + (-1.05) = -0.05 puts the eyes 0.05
        // above the lid and brows 0.085. A normal of -1 then faces up.
        poseStack.rotateDegrees(Axis.XP, 90.0F);
        float eyeGrow = state.aggressive ? 0.04F : 0.0F;
        submitLayer(
            state, poseStack, collector, overlay,
            CHEST_FACE_MIN - eyeGrow, CHEST_FACE_MAX + eyeGrow, -1.05F,
            (state.blinking) ? 0.5F : 0.0F, 0.0F, 0.0F, -1.0F, true
        );
        submitLayer(
            state, poseStack, collector, overlay,
            CHEST_FACE_MIN - eyeGrow, CHEST_FACE_MAX + eyeGrow, -1.085F,
            state.aggressive ? 0.5F : 0.0F, 0.5F,
            state.aggressive ? 0.0F : BROW_RISE, -1.0F, true
        );
        poseStack.popPose();
    }

    private void submitLayer(
        BlockMimicRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
        int overlay, float lo, float hi, float depth, float u0, float v0, float dy
    ) {
        // Plain front-face layer: normal toward +z, no flip.
        submitLayer(state, poseStack, collector, overlay, lo, hi, depth, u0, v0, dy, 1.0F, false);
    }

    private void submitLayer(
        BlockMimicRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
        int overlay, float lo, float hi, float depth, float u0, float v0, float dy,
        float normalZ, boolean flipY
    ) {
        // flipY turns the texture half around (both UV axes) and inverts the vertical offset.
        float u1 = u0 + 0.5F;
        float v1 = v0 + 0.5F;
        float au = flipY ? u1 : u0;
        float bu = flipY ? u0 : u1;
        // Unflipped, the bottom corners take v1 and the top corners v0, so the image stands
        // upright on the face.
        float av = flipY ? v0 : v1;
        float bv = flipY ? v1 : v0;
        // One offset for every corner, so dy shifts the whole quad up or down without skewing it.
        float lift = flipY ? -dy : dy;
        // Places the quad depth in front of the block's +z face at z = 1.
        float z = 1.0F + depth;
        int light = state.lightCoords;

        // order(1): submitted after the body it sits on.
        collector.order(1).submitCustomGeometry(poseStack, FACE, (pose, buffer) -> {
            buffer.addVertex(pose, lo, lo + lift, z).setColor(-1).setUv(au, av).setOverlay(overlay).setLight(light).setNormal(pose, 0.0F, 0.0F, normalZ);
            buffer.addVertex(pose, hi, lo + lift, z).setColor(-1).setUv(bu, av).setOverlay(overlay).setLight(light).setNormal(pose, 0.0F, 0.0F, normalZ);
            buffer.addVertex(pose, hi, hi + lift, z).setColor(-1).setUv(bu, bv).setOverlay(overlay).setLight(light).setNormal(pose, 0.0F, 0.0F, normalZ);
            buffer.addVertex(pose, lo, hi + lift, z).setColor(-1).setUv(au, bv).setOverlay(overlay).setLight(light).setNormal(pose, 0.0F, 0.0F, normalZ);
        });
    }

    @Override
    protected Component getNameTag(BlockMimicEntity entity) {
        // Max is floored at 1 to avoid dividing by zero. At 7 of 20 health, ratio 0.35 gives
        // yellow and "♥ 7/20".
        float max = Math.max(1.0F, entity.getMaxHealth());
        float ratio = Mth.clamp(entity.getHealth() / max, 0.0F, 1.0F);
        ChatFormatting colour = ratio > 0.5F ? ChatFormatting.GREEN
            : ratio > 0.25F ? ChatFormatting.YELLOW
            : ChatFormatting.RED;
        MutableComponent health = Component.literal(HEART).withStyle(ChatFormatting.RED)
            .append(Component.literal(Mth.ceil(entity.getHealth()) + "/" + Mth.ceil(max)).withStyle(colour));

        Component custom = entity.getCustomName();
        // A custom name goes first, separated by a space from the health text.
        return custom == null
            ? health
            : Component.empty().append(custom).append(CommonComponents.SPACE).append(health);
    }

    @Override
    protected void extractNameTags(BlockMimicEntity entity, BlockMimicRenderState state, float partialTicks) {
        // Reads the tag distances from the entity's attributes instead of fixed values.
        super.extractNameTags(
            entity, state, partialTicks,
            entity.getAttributeValue(Attributes.NAME_TAG_DISTANCE),
            entity.getAttributeValue(Attributes.BELOW_NAME_DISTANCE)
        );
    }

    @Override
    protected boolean shouldShowName(BlockMimicEntity entity, double distanceToCameraSq) {
        Minecraft minecraft = Minecraft.getInstance();
        // Hiding the HUD also hides the health tag.
        if (minecraft.gui.hud.isHidden()) {
            return false;
        }
        // No tag if the local player can't see the mimic; the null check covers frames with no
        // player.
        if (minecraft.player != null && entity.isInvisibleTo(minecraft.player)) {
            return false;
        }
        return super.shouldShowName(entity, distanceToCameraSq);
    }
}
