// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import com.mojang.serialization.Codec;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.*;
import net.minecraft.tags.DamageTypeTags;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    private float speed;
    protected boolean jumping;
    protected boolean dead;
    public float xxa;
    public float yya;
    public float zza;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public int hurtTime;
    public int deathTime;
    public int invulnerableTime;
    protected float lastHurt;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerMemoryTime;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier);
        this.health = this.getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return DefaultAttributes.livingDefaults();
    }

    public AttributeMap getAttributes() {
        return this.attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return this.attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return this.attributes.getValue(attribute);
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, this.getMaxHealth());
    }

    public void heal(float amount) {
        if (this.health > 0.0F) {
            this.setHealth(this.health + amount);
        }
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getScale() {
        return (float) this.getAttributeValue(Attributes.SCALE);
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return this.getDefaultDimensions(pose).scale(this.getScale());
    }

    public float getAbsorptionAmount() {
        return this.absorptionAmount;
    }

    public void setAbsorptionAmount(float amount) {
        this.absorptionAmount = Mth.clamp(amount, 0.0F, (float) this.getAttributeValue(Attributes.MAX_ABSORPTION));
    }

    public boolean isDeadOrDying() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !this.isRemoved() && this.health > 0.0F;
    }

    public int getArmorValue() {
        return Mth.floor(this.getAttributeValue(Attributes.ARMOR));
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    @Override
    protected double getDefaultGravity() {
        return this.getAttributeValue(Attributes.GRAVITY);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return this.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /**
     * Minecraft restarts a running swing only when half done, starts at -1 and broadcasts it; this
     * stub always restarts at 0.
     */
    public void swing(InteractionHand hand) {
        this.swinging = true;
        this.swingTime = 0;
        this.swingingArm = hand;
    }

    public float getSwingAnimation(float partialTicks) {
        return this.getAttackAnim(partialTicks);
    }

    public float getAttackAnim(float partialTicks) {
        return this.swinging ? (this.swingTime + partialTicks) / 6.0F : 0.0F;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return this.activeEffects.containsKey(effect);
    }

    @Override
    public boolean isInvisible() {
        return this.hasEffect(MobEffects.INVISIBILITY);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.activeEffects.get(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        return this.addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, Entity source) {
        MobEffectInstance old = this.activeEffects.get(instance.getEffect());
        if (old == null) {
            this.activeEffects.put(instance.getEffect(), instance);
            instance.getEffect().value().addAttributeModifiers(this.attributes, instance.getAmplifier());
            instance.getEffect().value().onEffectStarted(this, instance.getAmplifier());
            return true;
        }
        instance.getEffect().value().removeAttributeModifiers(this.attributes);
        boolean changed = old.update(instance);
        old.getEffect().value().addAttributeModifiers(this.attributes, old.getAmplifier());
        return changed;
    }

    protected void tickEffects() {
        if (!(this.level() instanceof ServerLevel server)) {
            return;
        }
        Iterator<Map.Entry<Holder<MobEffect>, MobEffectInstance>> it = this.activeEffects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Holder<MobEffect>, MobEffectInstance> entry = it.next();
            if (!entry.getValue().tick(server, this)) {
                it.remove();
                entry.getKey().value().removeAttributeModifiers(this.attributes);
            }
        }
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return this.isInvulnerableToBase(source);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (this.isInvulnerableTo(level, source) || this.isDeadOrDying()) {
            return false;
        }
        if (source.is(DamageTypeTags.IS_FIRE) && this.hasEffect(net.minecraft.world.effect.MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        // Minecraft also applies shield blocking and freeze and helmet damage changes before the
        // cooldown check; this stub does none of these.
        float dealt = amount;
        boolean fresh = true;
        if (this.invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= this.lastHurt) {
                return false;
            }
            dealt = amount - this.lastHurt;
            fresh = false;
        } else {
            this.invulnerableTime = 20;
            this.hurtTime = 10;
        }
        this.lastHurt = amount;
        this.actuallyHurt(level, source, dealt);
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            this.lastHurtByMob = living;
        }
        if (attacker instanceof Player player) {
            this.lastHurtByPlayer = player;
            this.lastHurtByPlayerMemoryTime = 100;
        }
        if (fresh && attacker != null && source.getDirectEntity() == attacker && !source.is(DamageTypeTags.NO_KNOCKBACK)) {
            this.knockback(0.4, attacker.getX() - this.getX(), attacker.getZ() - this.getZ());
        }
        // Minecraft first lets a held totem of undying cancel the death; this stub has no such
        // check.
        if (this.isDeadOrDying()) {
            this.die(source);
        }
        return true;
    }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Minecraft also damages the worn armor here, and later applies protection enchantments
        // after resistance; this stub does neither.
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = this.getArmorValue();
            float toughness = (float) this.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            float effective = Mth.clamp(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
            amount *= 1.0F - effective / 25.0F;
        }
        MobEffectInstance resistance = this.getEffect(net.minecraft.world.effect.MobEffects.RESISTANCE);
        if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
            amount = Math.max(amount * (1.0F - (resistance.getAmplifier() + 1) * 0.2F), 0.0F);
        }
        float absorbed = Math.min(amount, this.absorptionAmount);
        this.setAbsorptionAmount(this.absorptionAmount - absorbed);
        amount -= absorbed;
        if (amount > 0.0F) {
            this.setHealth(this.getHealth() - amount);
        }
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - this.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength > 0.0) {
            Vec3 motion = this.getDeltaMovement();
            // Minecraft first swaps a near-zero x and z for a small random direction and sets
            // hasImpulse; this stub uses them as given.
            Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
            this.setDeltaMovement(motion.x / 2.0 - push.x, this.onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y,
                    motion.z / 2.0 - push.z);
        }
    }

    public void knockback(double strength, double x, double z, DamageSource source, float unused) {
        this.knockback(strength, x, z);
    }

    @Override
    public void kill(ServerLevel level) {
        this.hurtServer(level, this.damageSources().genericKill(), Float.MAX_VALUE);
    }

    public void die(DamageSource source) {
        if (this.isRemoved() || this.dead) {
            return;
        }
        // Minecraft also credits the killer, sets the dying pose and may place a wither rose; this
        // stub only drops loot and broadcasts the death event.
        this.dead = true;
        if (this.level() instanceof ServerLevel server) {
            this.dropAllDeathLoot(server, source);
            server.broadcastEntityEvent(this, EntityEvent.DEATH);
        }
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        if (level.getGameRules().get(GameRules.MOB_DROPS)) {
            // Minecraft also drops from the type's loot table under this rule; this stub has no
            // loot tables.
            this.dropCustomDeathLoot(level, source, this.lastHurtByPlayer != null);
        }
        this.dropEquipment(level);
        this.dropExperience(level, source.getEntity());
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean killedByPlayer) {
    }

    protected void dropEquipment(ServerLevel level) {
    }

    protected void dropExperience(ServerLevel level, Entity killer) {
        if (this.lastHurtByPlayerMemoryTime > 0 && level.getGameRules().get(GameRules.MOB_DROPS)) {
            ExperienceOrb.award(level, this.position(), this.getExperienceReward(level, killer));
        }
    }

    public int getExperienceReward(ServerLevel level, Entity killer) {
        return this.getBaseExperienceReward(level);
    }

    protected int getBaseExperienceReward(ServerLevel level) {
        return 0;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Minecraft also saves absorption, hurt and death timers and active effects; only health
        // and attributes are kept here.
        output.store("Health", Codec.FLOAT, this.health);
        this.attributes.save(output);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.attributes.load(input);
        input.read("Health", Codec.FLOAT).ifPresent(this::setHealth);
    }

    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) {
            this.lastHurtMob = living;
        }
    }

    public boolean canAttack(LivingEntity target) {
        // Minecraft refuses player targets on peaceful difficulty; this stub ignores difficulty.
        return !(target instanceof Player player && (player.isCreative() || player.isSpectator())) && target.canBeSeenAsEnemy();
    }

    public boolean canBeSeenAsEnemy() {
        return !this.isInvulnerable() && this.isAlive() && !this.isSpectator();
    }

    public boolean hasLineOfSight(Entity other) {
        return this.hasLineOfSight(other, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, other.getEyeY());
    }

    public boolean hasLineOfSight(Entity other, ClipContext.Block block, ClipContext.Fluid fluid, double targetY) {
        if (other.level() != this.level()) {
            return false;
        }
        Vec3 from = this.getEyePosition();
        Vec3 to = new Vec3(other.getX(), targetY, other.getZ());
        if (to.distanceTo(from) > 128.0) {
            return false;
        }
        return this.level().clip(new ClipContext(from, to, block, fluid, this)).getType() == HitResult.Type.MISS;
    }

    protected boolean isImmobile() {
        return this.isDeadOrDying();
    }

    @Override
    public void tick() {
        super.tick();
        this.tickEffects();
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (this.lastHurtByPlayerMemoryTime > 0 && --this.lastHurtByPlayerMemoryTime == 0) {
            this.lastHurtByPlayer = null;
        }
        if (this.swinging && ++this.swingTime >= 6) {
            this.swinging = false;
            this.swingTime = 0;
        }
        this.yBodyRotO = this.yBodyRot;
        this.yHeadRotO = this.yHeadRot;
        double oldX = this.getX();
        double oldZ = this.getZ();
        this.aiStep();
        this.updateWalkAnimation((float) Math.sqrt((this.getX() - oldX) * (this.getX() - oldX) + (this.getZ() - oldZ) * (this.getZ() - oldZ)));
        if (this.isDeadOrDying()) {
            this.tickDeath();
        }
    }

    protected void updateWalkAnimation(float distance) {
        this.walkAnimation.update(Math.min(distance * 4.0F, 1.0F), 0.4F, 1.0F);
    }

    protected void tickDeath() {
        // Minecraft broadcasts a poof particle event just before this removal; this stub removes
        // without one.
        if (++this.deathTime >= 20 && !this.isRemoved()) {
            this.remove(RemovalReason.KILLED);
        }
    }

    public void aiStep() {
        if (this.isImmobile()) {
            this.jumping = false;
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (this.level() instanceof ServerLevel server) {
            this.serverAiStep(server);
        }
        // Minecraft also enforces a ten-tick delay between held jumps and jumps in fluids; here a
        // held jump fires on each grounded tick.
        if (this.jumping && this.onGround()) {
            this.jumpFromGround();
        }
        this.travel(new Vec3(this.xxa, this.yya, this.zza));
    }

    protected void serverAiStep(ServerLevel level) {
    }

    protected void jumpFromGround() {
        Vec3 motion = this.getDeltaMovement();
        // Minecraft's jump power also counts the block's jump factor and jump boost, and sprinting
        // adds a forward push; this stub uses the attribute alone.
        this.setDeltaMovement(motion.x, Math.max(this.getAttributeValue(Attributes.JUMP_STRENGTH), motion.y), motion.z);
    }

    public void travel(Vec3 input) {
        float friction = this.onGround() ? 0.546F : 0.91F;
        // Minecraft cubes the friction of the block underfoot, so plain ground (0.6) gives a
        // factor of 1; cubing the fixed 0.546 gives about 1.33.
        float acceleration = this.onGround() ? this.getSpeed() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        this.moveRelative(acceleration, input);
        this.move(MoverType.SELF, this.getDeltaMovement());
        Vec3 motion = this.getDeltaMovement();
        double vy = motion.y - this.getGravity();
        this.setDeltaMovement(motion.x * friction, vy * 0.98, motion.z * friction);
    }

    public void moveRelative(float amount, Vec3 input) {
        double length = input.lengthSqr();
        if (length < 1.0E-7) {
            return;
        }
        Vec3 scaled = (length > 1.0 ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(this.getYRot() * Mth.DEG_TO_RAD);
        float cos = Mth.cos(this.getYRot() * Mth.DEG_TO_RAD);
        this.setDeltaMovement(this.getDeltaMovement().add(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        int damage = Mth.ceil((fallDistance - this.getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * damageModifier);
        if (damage > 0 && this.level() instanceof ServerLevel server) {
            this.hurtServer(server, damageSource, damage);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPickable() {
        return !this.isRemoved();
    }
}
