// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.control.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.AABB;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation;
    protected final LookControl lookControl;
    protected final MoveControl moveControl;
    protected final JumpControl jumpControl;
    private final Sensing sensing;
    protected int xpReward;
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;
    private BlockPos homePosition = BlockPos.ZERO;
    private int homeRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.sensing = new Sensing(this);
        // Goals are registered on either side here, while Minecraft registers them only when the
        // level is not client-side.
        this.registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    public MoveControl getMoveControl() {
        return this.moveControl;
    }

    public JumpControl getJumpControl() {
        return this.jumpControl;
    }

    public Sensing getSensing() {
        return this.sensing;
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isAggressive() {
        return this.aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean removeWhenFarAway(double distSqr) {
        return true;
    }

    public int getMaxHeadYRot() {
        // Minecraft's default yaw limit is 75, not 40.
        return 40;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public int getHeadRotSpeed() {
        return 10;
    }

    public void setHomeTo(BlockPos pos, int radius) {
        this.homePosition = pos;
        this.homeRadius = radius;
    }

    public BlockPos getHomePosition() {
        return this.homePosition;
    }

    public int getHomeRadius() {
        return this.homeRadius;
    }

    public boolean hasHome() {
        return this.homeRadius != -1;
    }

    public boolean isWithinHome() {
        return this.isWithinHome(this.blockPosition());
    }

    public boolean isWithinHome(BlockPos pos) {
        return this.homeRadius == -1 || this.homePosition.distSqr(pos) < (double) (this.homeRadius * this.homeRadius);
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData data) {
        // Returns data untouched, while Minecraft also adds a random follow-range bonus and may
        // make the mob left-handed.
        return data;
    }

    protected AABB getAttackBoundingBox(double horizontalExpansion) {
        return this.getBoundingBox().inflate(horizontalExpansion, 0.0, horizontalExpansion);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return this.getAttackBoundingBox(0.8).intersects(target.getBoundingBox());
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Weapon enchantments alter neither damage nor knockback here, unlike Minecraft.
        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hurt = target.hurtServer(level, this.damageSources().mobAttack(this), damage);
        if (hurt) {
            float knockback = (float) this.getAttributeValue(Attributes.ATTACK_KNOCKBACK);
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                living.knockback(knockback * 0.5F, Math.sin(this.getYRot() * Math.PI / 180.0), -Math.cos(this.getYRot() * Math.PI / 180.0));
                this.setDeltaMovement(this.getDeltaMovement().multiply(0.6, 1.0, 0.6));
            }
            this.setLastHurtMob(target);
        }
        return hurt;
    }

    // Nothing rides a mob here, so movement, jumping and looking are always turned back on.
    protected void updateControlFlags() {
        this.goalSelector.enableControlFlag(Goal.Flag.MOVE);
        this.goalSelector.enableControlFlag(Goal.Flag.JUMP);
        this.goalSelector.enableControlFlag(Goal.Flag.LOOK);
    }

    @Override
    protected void serverAiStep(ServerLevel level) {
        this.sensing.tick();
        this.updateControlFlags();
        // Both selectors tick fully every tick here, while Minecraft does so every other tick and
        // only updates running goals in between.
        this.targetSelector.tick();
        this.goalSelector.tick();
        this.navigation.tick();
        this.customServerAiStep(level);
        this.moveControl.tick();
        this.lookControl.tick();
        this.jumpControl.tick();
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    @Override
    public void swing(InteractionHand hand) {
        super.swing(hand);
    }

    @Override
    protected int getBaseExperienceReward(ServerLevel level) {
        // Minecraft adds a random bonus per worn item when xpReward is above zero.
        return this.xpReward;
    }
}
