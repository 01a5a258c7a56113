package com.zenrevan.blockmimic.entity;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.drop.MimicFood;
import com.zenrevan.blockmimic.entity.goal.BossChaseGoal;
import com.zenrevan.blockmimic.entity.goal.ChargeAttackGoal;
import com.zenrevan.blockmimic.entity.goal.FireballBarrageGoal;
import com.zenrevan.blockmimic.entity.goal.GroundPoundGoal;
import com.zenrevan.blockmimic.entity.goal.RampageGoal;
import com.zenrevan.blockmimic.entity.goal.RushAndRestGoal;
import com.zenrevan.blockmimic.entity.goal.SpitAttackGoal;
import com.zenrevan.blockmimic.entity.goal.TargetOriginPlayerGoal;
import com.zenrevan.blockmimic.registry.ModBlockTags;
import com.zenrevan.blockmimic.registry.ModDamageTypes;
import com.zenrevan.blockmimic.spawn.MimicTracker;
import com.zenrevan.blockmimic.stat.MimicArchetype;
import com.zenrevan.blockmimic.stat.MimicFormula;
import com.zenrevan.blockmimic.stat.MimicStatResolver;
import com.zenrevan.blockmimic.stat.MimicStats;
import com.zenrevan.blockmimic.stat.MimicTouch;
import com.zenrevan.blockmimic.stat.MimicWornState;
import com.zenrevan.blockmimic.util.MimicScheduler;
import com.zenrevan.blockmimic.world.BossCelebration;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/**
 * A hostile mimic that wears the skin of the block it has copied. Its stats are
 * resolved from that block, and a block tagged as a netherite boss turns it into
 * a boss with its own entrance, patterns and rage.
 */
public class BlockMimicEntity extends Monster implements RangedAttackMob {

    private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BLOCK_STATE);
    private static final EntityDataAccessor<Byte> DATA_RARITY = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Byte> DATA_LEVITY = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Byte> DATA_ARCHETYPE = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_WINDING_UP = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_RAMPAGING = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_BOSS_GROWN = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_ENRAGED = SynchedEntityData.defineId(BlockMimicEntity.class, EntityDataSerializers.BOOLEAN);

    public static final BlockState DEFAULT_BLOCK_STATE = Blocks.STONE.defaultBlockState();

    /** Home radius for ordinary mimics. */
    public static final int HOME_RADIUS = 24;
    /** Boss homes are larger. */
    public static final int BOSS_HOME_RADIUS = 48;
    /** Boss follow range. */
    public static final double BOSS_FOLLOW_RANGE = 48.0;
    /** Boss step-up height. */
    private static final double BOSS_STEP_HEIGHT = 1.5;
    /** Step height of ordinary mimics. */
    private static final double DEFAULT_STEP_HEIGHT = 0.6;
    public static final double DEFAULT_FOLLOW_RANGE = 32.0;
    /** Entity reaches slightly above its own box. */
    private static final double ATTACK_REACH_UP = 0.6;
    /** How close a player must come to wake a dormant mimic. */
    private static final double WAKE_RANGE = 32.0;
    /** Alone this long (ticks), a mimic goes dormant. */
    private static final int DORMANT_AFTER_TICKS = 200;
    private static final int DORMANCY_CHECK_INTERVAL = 20;

    /** How often (ticks) the mimic checks whether the world difficulty changed. */
    private static final int DIFFICULTY_CHECK_INTERVAL = 20;

    private static final int REST_TICKS = 36;
    private static final int CHARGE_COOLDOWN_TICKS = 90;
    /** Launch speed of a spit. */
    private static final float SPIT_VELOCITY = 1.35F;
    /** Bruiser knockback onto its target. */
    private static final double BRUISER_KNOCKBACK = 0.6;
    /** Boss size multiplier once grown. */
    public static final float BOSS_SCALE = 2.5F;
    /** How long the entrance growth takes (ticks). */
    public static final int ENTRANCE_GROW_TICKS = 40;
    /** Pause after the growth before the entrance ends. */
    private static final int ENTRANCE_HOLD_TICKS = 20;
    private static final int ENTRANCE_TOTAL_TICKS = ENTRANCE_GROW_TICKS + ENTRANCE_HOLD_TICKS;
    private static final float ENTRANCE_BLAST = 3.0F;
    private static final float ENTRANCE_BLAST_DAMAGE = 4.0F;
    private static final double ENTRANCE_BLAST_KNOCKBACK = 1.6;

    /** Beyond this distance to its target the boss uses no pattern. */
    public static final double BOSS_ENGAGE_RANGE = 26.0;

    public static final float RAGE_SCALE = 3.0F;
    private static final double RAGE_ATTACK_BONUS = 0.4;
    /** How long the entrance storm lasts (ticks). */
    private static final int ENTRANCE_STORM_TICKS = 200;
    /** Ticks between storm strikes. */
    private static final int STORM_INTERVAL = 8;
    /** Radius the storm rains lightning over, around the boss. */
    private static final double STORM_RADIUS = 14.0;
    /** Damage radius of each storm strike. */
    private static final double STORM_STRIKE_RADIUS = 2.5;
    private static final float RAGE_STORM_DAMAGE = 5.0F;
    private static final Identifier RAGE_ATTACK_ID = Identifier.fromNamespaceAndPath("blockmimic", "rage_attack");

    private static final int POUND_COOLDOWN_TICKS = 100;
    private static final int BARRAGE_COOLDOWN_TICKS = 120;
    private static final int RAMPAGE_COOLDOWN_TICKS = 140;
    /** Players within this distance are darkened by the boss entrance. */
    private static final double ENTRANCE_RADIUS = 32.0;
    private boolean carriesContainer;
    private int entranceTicks; // counts up; < ENTRANCE_TOTAL_TICKS = growing
    private static final Identifier BOSS_SCALE_ID = Identifier.fromNamespaceAndPath("blockmimic", "boss_scale");
    private final ServerBossEvent bossEvent = createBossEvent();

    private @Nullable UUID originPlayer;
    private @Nullable BlockPos originPos;
    private int lifeTicks;
    private int storedXp;
    /** The {@link Difficulty} the stats were resolved at; re-resolved whenever it changes. */
    private @Nullable Difficulty statsDifficulty;
    private int restUntil;
    private boolean dormant;
    /** Landing and take-off squash, eased toward {@link #targetSquish} each tick. */
    public float squish;
    public float oSquish;
    public float targetSquish;
    private boolean wasOnGround;
    private boolean tracked;
    /** Counts ticks spent with no player nearby. */
    private int ticksWithoutNearbyPlayer;

    public BlockMimicEntity(EntityType<? extends BlockMimicEntity> type, Level level) {
        super(type, level);
    }

    /** The boss bar starts hidden; {@link #applyStats} shows it when the stats ask for one. */
    private ServerBossEvent createBossEvent() {
        // A random id per entity keeps each boss bar separate.
        ServerBossEvent event = new ServerBossEvent(Mth.createInsecureUUID(this.random), this.getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
        event.setVisible(false);
        return event;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ARMOR, 0.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.0)
                .add(Attributes.FOLLOW_RANGE, DEFAULT_FOLLOW_RANGE)
                .add(Attributes.STEP_HEIGHT, DEFAULT_STEP_HEIGHT);
    }

    private record PrioritisedGoal(int priority, Goal goal) {}

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Only soft mimics leap.
        this.goalSelector.addGoal(1, new LeapAtTargetGoal(this, 0.36F) {
            @Override
            public boolean canUse() {
                return isSoft() && super.canUse();
            }
        });
        // The goal's own checks decide whether a mimic charges; chargesAtTargets leaves the boss
        // out.
        this.goalSelector.addGoal(1, new ChargeAttackGoal(this, CHARGE_COOLDOWN_TICKS));
        this.goalSelector.addGoal(1, new RushAndRestGoal(this, 1.15));
        this.goalSelector.addGoal(2, new SpitAttackGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(3, new MoveTowardsRestrictionGoal(this, 1.0));
        this.goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
        // The boss targets any player inside its home, without needing sight.
        this.targetSelector.addGoal(0, new NearestAttackableTargetGoal<Player>(this, Player.class, 1, false, false,
                (target, level) -> this.isWithinHome(target.blockPosition())) {
            @Override
            public boolean canUse() {
                return isNetheriteBoss() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                LivingEntity target = this.mob.getTarget();
                // The boss only keeps a target that stays inside its home.
                return isNetheriteBoss() && target != null
                        && this.mob.isWithinHome(target.blockPosition())
                        && super.canContinueToUse();
            }
        });
        this.targetSelector.addGoal(1, new TargetOriginPlayerGoal(this));
        // Ordinary targeting needs sight and checks one time in ten, while the boss goal at 0
        // checks every tick without sight.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false,
                (target, level) -> this.isWithinHome(target.blockPosition())) {
            @Override
            public boolean canContinueToUse() {
                LivingEntity target = this.mob.getTarget();
                return target != null && this.mob.isWithinHome(target.blockPosition())
                        && super.canContinueToUse();
            }
        });
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BLOCK_STATE, DEFAULT_BLOCK_STATE);
        builder.define(DATA_RARITY, (byte) 0);
        builder.define(DATA_LEVITY, (byte) 0);
        builder.define(DATA_ARCHETYPE, (byte) MimicArchetype.CHARGER.ordinal());
        builder.define(DATA_CHARGING, false);
        builder.define(DATA_WINDING_UP, false);
        builder.define(DATA_RAMPAGING, false);
        builder.define(DATA_BOSS_GROWN, false);
        builder.define(DATA_ENRAGED, false);
    }

    public BlockState getBlockState() {
        return this.entityData.get(DATA_BLOCK_STATE);
    }

    public void setBlockState(BlockState state) {
        state = MimicWornState.of(state);
        this.entityData.set(DATA_BLOCK_STATE, state);
        this.bossEvent.setName(this.getDisplayName());
        // The boss flag is fixed here, from the config switch and the block tag, so everything
        // that asks isNetheriteBoss follows the copied state.
        this.netheriteBoss = BlockMimicConfig.get().netheriteBossEnabled && state.is(ModBlockTags.NETHERITE_BOSS);
        // Has to run after the boss flag is set; it only adds or removes goals when the flag
        // differs from what the goal selector already holds.
        this.updateBossGoals();
        boolean tall = state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF);
        // Dimensions are refreshed only when the tall flag flips, since a refresh can shift the
        // hitbox.
        if (tall != this.twoBlockTall) {
            this.twoBlockTall = tall;
            this.refreshDimensions();
        }
    }

    /**
     * A copied two-block-tall state (doors, tall plants) doubles the hitbox height.
     * Cached, and the dimensions refreshed only when the state changes shape.
     */
    public boolean isTwoBlockTall() {
        return this.twoBlockTall;
    }

    private boolean twoBlockTall;

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        EntityDimensions base = super.getDefaultDimensions(pose);
        return this.twoBlockTall ? base.scale(1.0F, 2.0F) : base;
    }

    @Override
    public void setCustomName(@Nullable Component name) {
        super.setCustomName(name);
        this.bossEvent.setName(this.getDisplayName());
    }

    public int getRarity() {
        return this.entityData.get(DATA_RARITY);
    }

    public @Nullable UUID getOriginPlayer() {
        return this.originPlayer;
    }

    public @Nullable BlockPos getOriginPos() {
        return this.originPos;
    }

    private final List<ItemStack> storedDrops = new ArrayList<>();

    public List<ItemStack> getStoredDrops() {
        return List.copyOf(this.storedDrops);
    }

    public int getStoredXp() {
        return this.storedXp;
    }

    public int getLifeTicks() {
        return this.lifeTicks;
    }

    public boolean isDormant() {
        return this.dormant;
    }

    public boolean hasBossBar() {
        return this.bossBar;
    }

    /**
     * Configures a freshly spawned mimic from its origin block: skin, stats, carried drops, home.
     */
    public void setupSpawn(BlockState state, MimicStats stats, UUID originPlayer, BlockPos originPos, List<ItemStack> drops, int xp) {
        // The block state goes first, because applyStats reads the boss flag for follow range,
        // step height and scale.
        this.setBlockState(state);
        this.applyStats(stats, this.level().getDifficulty());
        // applyStats only changes the maximum, so a new mimic is filled to it here.
        this.setHealth(this.getMaxHealth());
        this.originPlayer = originPlayer;
        // Stored as an immutable copy so a mutable position the caller later changes does not move
        // the origin.
        this.originPos = originPos.immutable();
        this.storedDrops.clear();
        for (ItemStack drop : drops) {
            if (!drop.isEmpty()) {
                this.storedDrops.add(drop.copy());
            }
        }
        this.storedXp = xp;
        this.lifeTicks = 0;
        // rehome runs after setBlockState so a boss gets the larger home radius.
        this.rehome(originPos);
        this.setPersistenceRequired();
    }

    private boolean bossBar;
    private boolean soft;
    private boolean glowing;

    public void applyStats(MimicStats stats, Difficulty difficulty) {
        this.setBase(Attributes.MAX_HEALTH, stats.health());
        this.setBase(Attributes.ATTACK_DAMAGE, stats.attack());
        this.setBase(Attributes.ARMOR, stats.armor());
        this.setBase(Attributes.MOVEMENT_SPEED, stats.speed());
        this.setBase(Attributes.KNOCKBACK_RESISTANCE, stats.knockbackResistance());
        // Follow range and step height come from the boss flag, not from the stats, so a non-boss
        // archetype of BOSS still uses the ordinary values.
        this.setBase(Attributes.FOLLOW_RANGE, this.isNetheriteBoss() ? BOSS_FOLLOW_RANGE : DEFAULT_FOLLOW_RANGE);
        this.setBase(Attributes.STEP_HEIGHT, this.isNetheriteBoss() ? BOSS_STEP_HEIGHT : DEFAULT_STEP_HEIGHT);
        if (this.isNetheriteBoss()) {
            this.setBossScale(this.bossTargetScale());
        }
        this.entityData.set(DATA_RARITY, (byte) stats.rarity());
        // Levity travels as 0–100 in a byte.
        this.entityData.set(DATA_LEVITY, (byte) Math.round(Mth.clamp(stats.levity(), 0.0, 1.0) * 100.0));
        this.entityData.set(DATA_ARCHETYPE, (byte) stats.archetype().ordinal());
        this.soft = stats.soft();
        this.glowing = stats.glowing();
        this.setSharedFlag(FLAG_GLOWING, this.isCurrentlyGlowing());
        // A BOSS archetype always shows the bar, even when the stats do not ask for one.
        this.bossBar = stats.bossBar() || stats.archetype() == MimicArchetype.BOSS;
        this.bossEvent.setVisible(this.bossBar);
        // Recording the difficulty stops the tick loop from resolving the stats again until the
        // difficulty changes.
        this.statsDifficulty = difficulty;
    }

    /**
     * Re-resolves the stats for the given difficulty and either keeps the current health
     * fraction or refills health to the new maximum.
     */
    private void recomputeStats(ServerLevel level, Difficulty difficulty, boolean scaleHealth) {
        // A zero maximum would divide by zero, so the ratio falls back to 1 (full health).
        float healthRatio = this.getMaxHealth() > 0.0F ? this.getHealth() / this.getMaxHealth() : 1.0F;
        this.applyStats(MimicStatResolver.stats(level, this.getBlockState(), difficulty), difficulty);
        // Health is set after applyStats so it is measured against the new maximum health.
        this.setHealth(scaleHealth ? healthRatio * this.getMaxHealth() : this.getMaxHealth());
    }

    private void setBase(Holder<Attribute> attribute, double value) {
        AttributeInstance instance = this.getAttribute(attribute);
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData spawnGroupData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, spawnReason, spawnGroupData);
        // Anything that adds a mimic without configuring it (/summon, for one) gets
        // stats resolved from its default block.
        if (this.statsDifficulty == null) {
            this.recomputeStats(level.getLevel(), level.getDifficulty(), false);
        }
        if (!this.hasHome()) {
            this.rehome(this.blockPosition());
        }
        this.setPersistenceRequired();
        return data;
    }

    /** The "mimic" type name wrapped around the name of the block it copied. */
    @Override
    protected Component getTypeName() {
        return Component.translatable("entity.blockmimic.block_mimic.named", this.getBlockState().getBlock().getName());
    }

    @Override
    public boolean shouldShowName() {
        return true;
    }

    /** Glowing mimics glow on the server regardless of effects. */
    @Override
    public boolean isCurrentlyGlowing() {
        if (!this.level().isClientSide() && this.glowing) {
            return true;
        }
        return super.isCurrentlyGlowing();
    }

    @Override
    public void tick() {
        this.oSquish = this.squish;
        this.squish += (this.targetSquish - this.squish) * 0.5F;
        super.tick();
        this.updateSquish();
        this.updateBossScale();
        if (!(this.level() instanceof ServerLevel level) || !this.isAlive()) {
            return;
        }
        if (!this.tracked && this.originPlayer != null) {
            MimicTracker.track(this, this.originPlayer);
            this.tracked = true;
        }
        if (this.inBossEntrance()) {
            this.tickBossEntrance(level);
        } else if (this.isNetheriteBoss() && !this.isEnraged()
                && this.getHealth() <= this.getMaxHealth() * BlockMimicConfig.get().bossRageHealthFraction) {
            this.enrage(level);
        }
        if (!this.hasHome()) {
            this.rehome(this.blockPosition());
        }
        // Difficulty changes are picked up on a cadence rather than every tick.
        if ((this.tickCount + this.getId()) % DIFFICULTY_CHECK_INTERVAL == 0 && this.statsDifficulty != level.getDifficulty()) {
            // Health keeps its fraction here, so a difficulty change does not heal or kill the
            // mimic.
            this.recomputeStats(level, level.getDifficulty(), true);
        }
        BlockMimicConfig cfg = BlockMimicConfig.get();
        // The counter increases every tick, even for the boss, but only mimics that are not the
        // boss expire.
        if (++this.lifeTicks >= (this.soft ? cfg.softLifeTicks : cfg.lifeTicks) && !this.isNetheriteBoss()) {
            this.expire(level);
            return;
        }
        // Mimics are removed outright on peaceful unless the config allows spawning there.
        if (!cfg.spawnOnPeaceful && level.getDifficulty() == Difficulty.PEACEFUL) {
            this.discard();
            return;
        }
        if (this.bossBar) {
            // Only updated while the bar is shown.
            this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        }
        this.angerParticles(level);
    }

    /**
     * Angry villager puffs while the mimic has a target; heavier mimics puff more often.
     */
    private void angerParticles(ServerLevel level) {
        if (this.getTarget() == null || this.dormant) {
            return;
        }
        // Soft mimics puff every 24 ticks; others every 8 to 18 ticks as levity goes from 0 to 1,
        // so heavier mimics puff more often.
        int interval = this.soft ? 24 : 8 + Math.round(this.getLevity() * 10.0F);
        if ((this.tickCount + this.getId()) % interval != 0) {
            return;
        }
        level.sendParticles(ParticleTypes.ANGRY_VILLAGER, this.getX(), this.getY() + this.getBbHeight() + 0.4, this.getZ(), 1, 0.22, 0.05, 0.22, 0.0);
    }

    /**
     * Gaining a first target puffs angry particles and plays the block's hit sound.
     */
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // The previous target is read before super.setTarget replaces it; the effect fires only
        // when going from no target to a target.
        LivingEntity previous = this.getTarget();
        super.setTarget(target);
        if (target == null || previous != null || !(this.level() instanceof ServerLevel level)) {
            return;
        }
        level.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                this.getX(), this.getY() + this.getBbHeight() + 0.4, this.getZ(),
                this.soft ? 2 : 5, 0.25, 0.1, 0.25, 0.0);
        SoundType sound = this.getBlockState().getSoundType();
        level.playSound(null, this.getX(), this.getY(), this.getZ(), sound.getHitSound(),
                SoundSource.HOSTILE, sound.getVolume() * 0.8F, sound.getPitch() * (this.soft ? 1.5F : 0.7F));
    }

    /**
     * Expiry: a mimic carrying a container's contents drops them; any other carried
     * drops and experience are lost.
     */
    private void expire(ServerLevel level) {
        // Without a container the carried drops are cleared here without being spawned.
        if (carriesContainer) for (ItemStack drop : this.storedDrops) {
            if (!drop.isEmpty()) {
                this.spawnAtLocation(level, drop.copy());
            }
        }
        this.storedDrops.clear();
        this.storedXp = 0;

        this.burstParticles(level, 20);
        this.discard();
    }

    public void setCarriesContainer(boolean carries) {
        this.carriesContainer = carries;
    }

    public boolean carriesContainer() {
        return carriesContainer;
    }

    // Removal / death / popping -----------------------------------------

    @Override
    public void onRemoval(Entity.RemovalReason reason) {
        super.onRemoval(reason);
        if (!this.level().isClientSide()) {
            // Clearing the rampage flag also resets the boss scale modifier through setRampaging.
            if (this.isRampaging()) {
                this.setRampaging(false);
            }
            if (this.originPlayer != null) {
                MimicTracker.untrack(this, this.originPlayer);
            }
            this.tracked = false;
            this.bossEvent.removeAllPlayers();
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (this.level() instanceof ServerLevel level) {
            this.burstParticles(level, 40);
        }
    }

    /**
     * On death: the carried drops and experience (when block drops are on), the boss
     * celebration, and food (when mob drops are on).
     */
    @Override
    protected void dropEquipment(ServerLevel level) {
        super.dropEquipment(level);
        BlockState state = this.getBlockState();
        if (level.getGameRules().get(GameRules.BLOCK_DROPS)) {
            BlockMimicConfig cfg = BlockMimicConfig.get();
            // Ore mimics may double each carried drop other than the ore block itself.
            boolean ore = state.is(ModBlockTags.C_ORES);
            Item self = state.getBlock().asItem();
            for (ItemStack stored : this.storedDrops) {
                ItemStack drop = stored.copy();
                // The ore block's own item is never doubled; any other carried drop doubles with
                // the configured chance, each roll made on its own.
                if (ore && !drop.is(self) && level.getRandom().nextDouble() < cfg.oreBonusChance) {
                    // grow by its own count doubles the stack; for example 3 becomes 6.
                    drop.grow(drop.getCount()); // doubled roll: one item → two
                }
                this.spawnAtLocation(level, drop);
            }
            // lastHurtByPlayerMemoryTime is above zero only when a player hit it recently, so
            // deaths with no player involved award no carried orbs.
            if (this.storedXp > 0 && this.lastHurtByPlayerMemoryTime > 0) { // only a player's kill pays the orbs
                ExperienceOrb.award(level, this.position(),
                        (int) Math.round(this.storedXp * MimicFormula.experienceMultiplier(this.getRarity())));
            }
        }

        // The celebration runs whether or not drop rules are on.
        BossCelebration.onMimicKilled(level, this);
        if (level.getGameRules().get(GameRules.MOB_DROPS)) {
            for (ItemStack food : MimicFood.roll(level.getRandom(), state)) this.spawnAtLocation(level, food);
        }
        // Cleared after dropping so a second call cannot drop the carried items again.
        this.storedDrops.clear();
        this.storedXp = 0;
    }

    /** The base experience reward scales with rarity, like the carried orbs. */
    @Override
    protected int getBaseExperienceReward(ServerLevel level) {
        return (int) Math.round(this.xpReward * MimicFormula.experienceMultiplier(this.getRarity()));
    }

    // Damage ------------------------------------------------------------

    /** A hit bleeds block particles and wakes a dormant mimic. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt) {
            this.burstParticles(level, 12);
            if (this.dormant) {
                // The idle counter resets as well, so the mimic does not fall dormant again at the
                // next check.
                this.ticksWithoutNearbyPlayer = 0;
                this.setDormant(false);
            }
        }
        return hurt;
    }

    /** Block particles for hits, breaks and deaths — it looks like its block. */
    public void burstParticles(ServerLevel level, int count) {
        BlockState state = this.getBlockState();
        // Air has no particle to show, so nothing is sent.
        if (state.isAir()) {
            return;
        }
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                this.getX(), this.getY(0.5), this.getZ(), count,
                this.getBbWidth() / 4.0, this.getBbHeight() / 4.0, this.getBbWidth() / 4.0, 0.05);
    }

    // Immunities ----------------------------------------------------------

    // The boss is immune to fire and fall damage.
    @Override
    public boolean fireImmune() {
        return this.isNetheriteBoss() || super.fireImmune();
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        if (this.isNetheriteBoss()
                && (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_FALL))) {
            return true;
        }
        return super.isInvulnerableTo(level, source);
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        // Besides the damage immunity, the fall is not handled at all, so the boss takes no fall
        // effects.
        return this.isNetheriteBoss() ? false : super.causeFallDamage(fallDistance, damageModifier, damageSource);
    }

    // Home ----------------------------------------------------------------

    /**
     * Restricts the mimic to a radius around {@code pos}: {@link #HOME_RADIUS}, or
     * {@link #BOSS_HOME_RADIUS} for the boss.
     */
    private void rehome(BlockPos pos) {
        this.setHomeTo(pos, this.isNetheriteBoss() ? BOSS_HOME_RADIUS : HOME_RADIUS);
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // On peaceful the normal difficulty rule would refuse players, so this defers to whether
        // the player can be seen as an enemy.
        if (target instanceof Player && this.level().getDifficulty() == Difficulty.PEACEFUL) {
            return target.canBeSeenAsEnemy();
        }
        return super.canAttack(target);
    }

    // Combat --------------------------------------------------------------

    /** Damage dealt by this mimic, of the mod's mimic-attack type. */
    public DamageSource createDamageSource() {
        return new DamageSource(this.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)
                .getOrThrow(ModDamageTypes.MIMIC_ATTACK), this);
    }

    /** Its reach extends a little above its own box. */
    @Override
    protected AABB getAttackBoundingBox(double horizontalExpansion) {
        return super.getAttackBoundingBox(horizontalExpansion).expandTowards(0.0, ATTACK_REACH_UP, 0.0);
    }

    @Override
    public boolean removeWhenFarAway(double distSqr) {
        return false;
    }

    @Override
    public boolean canUsePortal(boolean ignorePassenger) {
        return false;
    }

    // A copy that arrives through a teleport gets a new home where it lands.
    @Override
    public @Nullable Entity teleport(TeleportTransition transition) {
        Entity result = super.teleport(transition);
        // Only a new entity from a cross-level teleport is rehomed; a teleport within the level
        // returns this entity and its home stays.
        if (result instanceof BlockMimicEntity moved && result != this) {
            moved.rehome(moved.blockPosition());
        }
        return result;
    }

    // Movement ------------------------------------------------------------

    private void updateSquish() {
        // Levity 0 still gives a quarter of the squash; for example levity 0.5 gives 0.625.
        float squashAmount = 0.25F + 0.75F * this.getLevity();
        if (this.onGround() && !this.wasOnGround) {
            this.targetSquish = -0.45F * squashAmount;
            if (this.level() instanceof ServerLevel level) {
                this.burstParticles(level, 3); // lands with a puff
            }
        } else if (!this.onGround() && this.wasOnGround) {
            this.targetSquish = 0.6F * squashAmount; // springs off the ground
        }
        this.wasOnGround = this.onGround();
        // Decays the target each tick; for example a landing at -0.45 becomes -0.27 and then
        // -0.162, so the squash springs back toward 0.
        this.targetSquish *= 0.6F;
    }

    @Override
    protected void updateWalkAnimation(float dist) {
        // Walk speed is amplified twelvefold and capped at 1.6, so slow movement still animates.
        this.walkAnimation.update(Math.min(dist * 12.0F, 1.6F), 0.4F, 1.0F);
    }

    // Attacks -------------------------------------------------------------

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // No strike lands mid-entrance.
        if (this.inBossEntrance()) {
            return false;
        }
        boolean hit = super.doHurtTarget(level, target);
        if (!hit) {
            return false;
        }
        MimicArchetype archetype = this.getArchetype();
        // A rusher rests after landing a hit.
        if (archetype == MimicArchetype.RUSHER) {
            // Rest is a tick deadline that isResting compares against tickCount.
            this.restUntil = this.tickCount + REST_TICKS;
        } else if (archetype == MimicArchetype.BRUISER && target instanceof LivingEntity living) {
            // Shoulder to the chest: knocked off balance, not launched.
            living.knockback(BRUISER_KNOCKBACK, this.getX() - target.getX(), this.getZ() - target.getZ(), this.createDamageSource(), 0.0F);
        }
        if (target instanceof LivingEntity living) {
            this.applyTouch(level, living);
        }
        return hit;
    }

    /**
     * The block's signature contact effect, if its tags give it one.
     */
    public void applyTouch(ServerLevel level, LivingEntity target) {
        MimicTouch touch = ModBlockTags.tagTouch(this.getBlockState());
        if (touch != null) {
            touch.apply(level, this, target, this.createDamageSource(), (float) this.getAttackDamage());
        }
    }

    /** The wind-up tell, synced to clients so they can show it. */
    public boolean isWindingUp() {
        return this.entityData.get(DATA_WINDING_UP);
    }

    public void setWindingUp(boolean windingUp) {
        this.entityData.set(DATA_WINDING_UP, windingUp);
    }

    public void playWindupTell() {
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        SoundType sound = this.getBlockState().getSoundType();
        level.playSound(null, this.getX(), this.getY(), this.getZ(), sound.getHitSound(),
                SoundSource.HOSTILE, sound.getVolume() * 0.6F, sound.getPitch() * 0.8F);
        this.burstParticles(level, 6);
    }

    // Ranged --------------------------------------------------------------

    @Override
    public void performRangedAttack(LivingEntity target, float power) {
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        // Only spitters shoot: an arcing projectile made of an item.
        if (this.getArchetype() != MimicArchetype.SPITTER) {
            return;
        }
        MimicSpitProjectile spit = new MimicSpitProjectile(level, this, this.spitStack());
        double dx = target.getX() - this.getX();
        // Aimed at 40% of the target's height, measured from the spit's own spawn height.
        double dy = target.getY(0.4) - spit.getY();
        double dz = target.getZ() - this.getZ();
        double aim = Math.sqrt(dx * dx + dz * dz);
        // Lifts the aim by 15% of the horizontal distance to make up for the arc's drop; for
        // example 20 blocks away adds 3.
        spit.shoot(dx, dy + aim * 0.15, dz, SPIT_VELOCITY, this.rangedAttackUncertainty(level));
        SoundType sound = this.getBlockState().getSoundType();
        level.playSound(null, this.getX(), this.getY(), this.getZ(), sound.getBreakSound(),
                SoundSource.HOSTILE, sound.getVolume() * 0.7F, sound.getPitch() * 1.4F);
        level.addFreshEntity(spit);
    }

    /** Spits the first carried item, else its own block's item, else coal. */
    private ItemStack spitStack() {
        for (ItemStack drop : this.storedDrops) {
            if (!drop.isEmpty()) {
                // A single item of the carried type; the carried drops are not used up.
                return new ItemStack(drop.getItem());
            }
        }
        Item item = this.getBlockState().getBlock().asItem();
        // Blocks with no item form fall back to coal.
        return item == Items.AIR ? new ItemStack(Items.COAL) : new ItemStack(item);
    }

    // Netherite boss ----------------------------------------------------

    /** Whether this mimic's block makes it the boss. */
    private boolean netheriteBoss;
    /** Whether the boss goals are currently in the goal selector. */
    private boolean bossGoalsAdded;
    /**
     * Built once per entity so updateBossGoals can remove the same instances it added.
     */
    private final List<PrioritisedGoal> bossGoals = List.of(
            new PrioritisedGoal(0, new RampageGoal(this, RAMPAGE_COOLDOWN_TICKS)),
            new PrioritisedGoal(1, new GroundPoundGoal(this, POUND_COOLDOWN_TICKS)),
            new PrioritisedGoal(1, new FireballBarrageGoal(this, BARRAGE_COOLDOWN_TICKS)),
            new PrioritisedGoal(2, new BossChaseGoal(this)));
    public float bossScale = 1.0F;
    public float oBossScale = 1.0F;
    private boolean bossScaleReady;
    private int bossPatternTick = -1;
    private @Nullable LivingEntity bossPatternTarget;
    private BossPattern bossPattern = BossPattern.NONE;

    public boolean isNetheriteBoss() {
        return this.netheriteBoss;
    }

    public enum BossPattern { NONE, FIREBALL, POUND, SPIN }

    /**
     * The pattern the boss would use right now, recomputed once per tick or when the
     * target changes.
     */
    public BossPattern bossPattern() {
        LivingEntity target = this.getTarget();
        // Cached per tick and target, so goals that ask repeatedly within a tick get one
        // consistent pattern.
        if (this.bossPatternTick != this.tickCount || this.bossPatternTarget != target) {
            this.bossPatternTick = this.tickCount;
            this.bossPatternTarget = target;
            this.bossPattern = this.computeBossPattern();
        }
        return this.bossPattern;
    }

    private BossPattern computeBossPattern() {
        if (!this.bossPatternsReady()) {
            return BossPattern.NONE;
        }
        LivingEntity target = this.getTarget();
        if (target == null || !target.isAlive()) {
            return BossPattern.NONE;
        }
        double distance = this.distanceTo(target);
        // Beyond 26 blocks the boss uses no pattern and relies on its chase goal.
        if (distance > BOSS_ENGAGE_RANGE) {
            return BossPattern.NONE;
        }
        if (!bossCanSee(target)) {
            // Out of sight: fireballs.
            return BossPattern.FIREBALL;
        }
        // In sight: far = pound, close = spin.
        return distance > RampageGoal.CLOSE_RANGE ? BossPattern.POUND : BossPattern.SPIN;
    }

    /**
     * Whether the boss can see the target: its sensing must agree, and a ray to the
     * target's torso must not hit a block.
     */
    private boolean bossCanSee(LivingEntity target) {
        double torso = target.getY() + target.getBbHeight() * 0.5;
        // Both checks must pass; the second casts to the torso against block colliders and ignores
        // fluids.
        return this.getSensing().hasLineOfSight(target)
                && this.hasLineOfSight(target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, torso);
    }

    /** Adds or removes the boss goals when the boss status changes. */
    private void updateBossGoals() {
        if (this.netheriteBoss == this.bossGoalsAdded) return;
        this.bossGoalsAdded = this.netheriteBoss;
        if (this.netheriteBoss) this.bossGoals.forEach(g -> this.goalSelector.addGoal(g.priority(), g.goal()));
        else this.bossGoals.forEach(g -> this.goalSelector.removeGoal(g.goal()));
    }

    private void syncBossGrown() {
        // entranceTicks is never negative, so a boss reads as grown from its first entrance tick
        // onward.
        this.entityData.set(DATA_BOSS_GROWN, this.isNetheriteBoss() && this.entranceTicks >= 0);
    }

    public boolean inBossEntrance() {
        // Counts up to 60: 40 ticks of growth, then 20 of hold.
        return this.isNetheriteBoss() && this.entranceTicks < ENTRANCE_TOTAL_TICKS;
    }

    public boolean bossPatternsReady() {
        return this.isNetheriteBoss() && this.entranceTicks >= ENTRANCE_TOTAL_TICKS && !this.dormant;
    }

    private void tickBossEntrance(ServerLevel level) {
        // Post-increment: tick 0 is the first entrance tick, when the darkness and sound play.
        int tick = this.entranceTicks++;
        // No horizontal movement during the entrance.
        this.setDeltaMovement(this.getDeltaMovement().multiply(0.0, 1.0, 0.0));
        if (tick == 0) {
            this.syncBossGrown();
            int darkness = BlockMimicConfig.get().bossEntranceDarknessTicks;
            // Only players within 32 blocks, compared squared to avoid a square root.
            if (darkness > 0) for (Player player : level.players()) {
                if (player.distanceToSqr(this) <= ENTRANCE_RADIUS * ENTRANCE_RADIUS) {
                    player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, darkness, 0));
                }
            }
            level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_EMERGE, SoundSource.HOSTILE, 2.0F, 0.5F);
        }
        if (tick < ENTRANCE_GROW_TICKS) {
            this.burstParticles(level, 3);
        } else if (tick == ENTRANCE_GROW_TICKS) {
            // The scale is applied only after growth; bossScale eases toward it on the client
            // side.
            this.setBossScale(this.bossTargetScale());
            this.bossEntranceBang(level);
        }
    }

    /**
     * The end of the entrance growth: a visual bolt, room cleared, a blast that hurts and
     * knocks back nearby targets, then the entrance storm.
     */
    private void bossEntranceBang(ServerLevel level) {
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
        if (bolt != null) {
            bolt.snapTo(this.getX(), this.getY(), this.getZ());
            bolt.setVisualOnly(true);
            level.addFreshEntity(bolt);
        }
        this.clearEntranceRoom(level);
        for (Entity entity : level.getEntities(this, this.getBoundingBox().inflate(5.0))) {
            if (entity instanceof LivingEntity living && this.canAttack(living)) {
                living.hurtServer(level, this.createDamageSource(), ENTRANCE_BLAST_DAMAGE);
                living.knockback(ENTRANCE_BLAST_KNOCKBACK, this.getX() - living.getX(), this.getZ() - living.getZ(),
                        this.createDamageSource(), 0.0F);
                living.push(0.0, 0.35, 0.0); // popped upward
            }
        }
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY(0.5), this.getZ(), 3, 1.2, 0.6, 1.2, 0.0);
        level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 4.0F, 0.5F);
        level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 2.0F, 0.7F);
        this.burstParticles(level, 80);
        this.callStorm(level, ENTRANCE_STORM_TICKS, 0.0F);
    }

    /**
     * Opens room around the grown boss. Blocks inside its box always go; with block
     * breaking and mob griefing on, so does everything within 3 blocks.
     */
    private void clearEntranceRoom(ServerLevel level) {
        boolean grief = BlockMimicConfig.get().bossBreaksBlocks
                && level.getGameRules().get(GameRules.MOB_GRIEFING);
        AABB body = this.getBoundingBox();
        double pad = grief ? 3.0 : 0.0;
        AABB box = body.inflate(pad);
        // The lowest layer below the body's feet is excluded, so the boss does not dig out its own
        // floor.
        int cap = Mth.floor(body.minY + 0.25); // the floor stays
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, Math.max(box.minY, cap), box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            BlockState state = level.getBlockState(pos);
            if (state.isAir() || !state.getFluidState().isEmpty()) continue; // fluids are left alone
            // A negative destroy speed marks blocks that cannot be broken.
            if (state.getDestroySpeed(level, pos) < 0.0F) continue; // bedrock etc
            // Blocks touching the body always go; the padded range only counts when griefing
            // allows, since the pad is otherwise 0.
            if (body.intersects(new AABB(pos)) || pos.distToCenterSqr(this.position()) <= pad * pad) {
                level.destroyBlock(pos, false, this);
            }
        }
    }

    public boolean isEnraged() {
        return this.entityData.get(DATA_ENRAGED);
    }

    private void enrage(ServerLevel level) {
        this.entityData.set(DATA_ENRAGED, true);
        this.setBossScale(this.bossTargetScale());
        AttributeInstance attack = this.getAttribute(Attributes.ATTACK_DAMAGE);
        // A transient modifier is not saved, so loading an enraged boss calls this again.
        if (attack != null) {
            // Adds 40% of the base attack, applied once, since the fixed id makes repeated calls
            // update it.
            attack.addOrUpdateTransientModifier(new AttributeModifier(RAGE_ATTACK_ID, RAGE_ATTACK_BONUS, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
        level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 4.0F, 0.4F);
        this.burstParticles(level, 80);
        // The rage storm never ends: it rains until the boss dies.
        this.callStorm(level, Integer.MAX_VALUE, RAGE_STORM_DAMAGE);
    }

    /** Idle size of the grown boss: bigger once enraged. */
    public float bossBaseScale() {
        return this.isEnraged() ? RAGE_SCALE : BOSS_SCALE;
    }

    /** Rage halves every boss ability cooldown, down to at least 20 ticks. */
    public int bossCooldown(int base) {
        // For example a 100-tick pound cooldown becomes 50; a 30-tick one becomes 20, not 15.
        return this.isEnraged() ? Math.max(20, base / 2) : base;
    }

    /**
     * Rains lightning around the boss every {@link #STORM_INTERVAL} ticks while it lives.
     *
     * @param durationTicks how long the storm runs; {@link Integer#MAX_VALUE} runs until the boss dies
     * @param damage damage per strike; 0 for a purely visual storm
     */
    private void callStorm(ServerLevel level, int durationTicks, float damage) {
        // Times is the number of strikes: 200 ticks gives 25; the endless case divides MAX_VALUE
        // so the count stays in range.
        int times = durationTicks == Integer.MAX_VALUE
                ? Integer.MAX_VALUE / STORM_INTERVAL
                : Math.max(1, durationTicks / STORM_INTERVAL);
        MimicScheduler.repeat(level, STORM_INTERVAL, times, () -> {
            // Returning false stops the repeat once the boss is gone.
            if (!this.isAlive()) {
                return false;
            }
            this.strike(level, damage);
            return true;
        });
    }

    /**
     * One storm strike: the visual bolt always, damage to nearby targets only when
     * {@code damage} > 0.
     */
    private void strike(ServerLevel level, float damage) {
        double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
        // Square root of the random value spreads strikes evenly over the disc's area instead of
        // bunching them at the centre.
        double distance = Math.sqrt(level.getRandom().nextDouble()) * STORM_RADIUS;
        double x = this.getX() + Math.cos(angle) * distance;
        double z = this.getZ() + Math.sin(angle) * distance;
        // Strikes land on the top motion-blocking surface at that column.
        BlockPos ground = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.containing(x, this.getY(), z));
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
        if (bolt != null) {
            bolt.snapTo(x, ground.getY(), z);
            // Visual only: damage comes from the mimic's own area check below, limited by
            // canAttack.
            bolt.setVisualOnly(true);
            level.addFreshEntity(bolt);
        }
        if (damage <= 0.0F) {
            return;
        }
        // The box reaches 2 below and 4 above the ground hit, to catch entities on uneven ground.
        AABB area = new AABB(x - STORM_STRIKE_RADIUS, ground.getY() - 2.0, z - STORM_STRIKE_RADIUS, x + STORM_STRIKE_RADIUS, ground.getY() + 4.0, z + STORM_STRIKE_RADIUS);
        for (Entity entity : level.getEntities(this, area)) {
            if (entity instanceof LivingEntity living && this.canAttack(living)) {
                living.hurtServer(level, this.createDamageSource(), damage);
            }
        }
    }

    public boolean isRampaging() {
        return this.entityData.get(DATA_RAMPAGING);
    }

    public void setRampaging(boolean rampaging) {
        this.entityData.set(DATA_RAMPAGING, rampaging);
        this.setBossScale(this.bossTargetScale());
    }

    /**
     * The size the boss is heading for: normal until grown, then its base scale, or the
     * rampage scale while rampaging.
     */
    private float bossTargetScale() {
        // Until the entrance has begun, every size request resolves to normal size.
        if (!this.entityData.get(DATA_BOSS_GROWN)) {
            return 1.0F;
        }
        return this.isRampaging() ? this.rampageScale() : this.bossBaseScale();
    }

    private float rampageScale() {
        return this.isEnraged() ? RampageGoal.RAGE_SCALE : RampageGoal.SCALE;
    }

    /**
     * Applies the scale attribute modifier and refreshes the dimensions.
     */
    private void setBossScale(float target) {
        AttributeInstance scale = this.getAttribute(Attributes.SCALE);
        if (scale == null) {
            return;
        }
        // At or under normal size the modifier is removed instead of being left at zero or
        // negative.
        if (target <= 1.0F) {
            scale.removeModifier(BOSS_SCALE_ID);
        } else {
            // ADD_MULTIPLIED_BASE adds target−1 times the base; for example 2.5 adds 1.5 to a base
            // of 1.
            scale.addOrUpdateTransientModifier(new AttributeModifier(BOSS_SCALE_ID, target - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
        this.refreshDimensions();
    }

    /** Eases {@link #bossScale} toward the target scale. */
    private void updateBossScale() {
        this.oBossScale = this.bossScale;
        float target = this.bossTargetScale();
        // The first tick snaps to the target so a loaded boss does not visibly regrow.
        if (!this.bossScaleReady) {
            this.bossScale = target;
            this.bossScaleReady = true;
            return;
        }
        // Growing up to the base boss size is slow; changes above it are fast.
        float speed = target > BOSS_SCALE || this.bossScale > BOSS_SCALE ? 0.35F : 0.0375F;
        this.bossScale = Mth.approach(this.bossScale, target, speed);
    }

    @Override
    protected boolean isImmobile() {
        // Only the server freezes the boss, where its AI and movement run.
        return super.isImmobile() || !this.level().isClientSide() && this.inBossEntrance();
    }

    @Override
    public boolean isInWall() {
        // The grown boss overlaps blocks often, so it takes no suffocation.
        return this.isNetheriteBoss() ? false : super.isInWall();
    }

    // Archetype -----------------------------------------------------------

    public MimicArchetype getArchetype() {
        return MimicArchetype.BY_ID.apply(this.entityData.get(DATA_ARCHETYPE));
    }

    public boolean chargesAtTargets() {
        // The boss uses its own patterns, never the charge goal.
        if (this.isNetheriteBoss()) {
            return false;
        }
        MimicArchetype archetype = this.getArchetype();
        return archetype == MimicArchetype.CHARGER || archetype == MimicArchetype.BOSS;
    }

    public boolean isCharging() {
        return this.entityData.get(DATA_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.entityData.set(DATA_CHARGING, charging);
    }

    public boolean isResting() {
        return this.tickCount < this.restUntil;
    }

    /** Live attack value, including the rage bonus once enraged. */
    public double getAttackDamage() {
        return this.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    /** Soft mimics leap and live shorter. */
    public boolean isSoft() {
        return this.soft;
    }

    /** Levity from 0 to 1; it scales the squash visuals. */
    public float getLevity() {
        return this.entityData.get(DATA_LEVITY) / 100.0F;
    }

    // Sounds come from the copied block ----------------------------------

    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return this.getBlockState().getSoundType().getHitSound();
    }

    protected SoundEvent getDeathSound() {
        return this.getBlockState().getSoundType().getBreakSound();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockState) {
        SoundType sound = this.getBlockState().getSoundType();
        this.playSound(sound.getStepSound(), sound.getVolume() * 0.15F, sound.getPitch());
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Staggered by id so mimics check dormancy on different ticks.
        if ((this.tickCount + this.getId()) % DORMANCY_CHECK_INTERVAL != 0) {
            return;
        }
        // The boss never goes dormant.
        if (this.isNetheriteBoss()) {
            this.ticksWithoutNearbyPlayer = 0;
            if (this.dormant) {
                this.setDormant(false);
            }
            return;
        }
        if (level.hasNearbyAlivePlayer(this.getX(), this.getY(), this.getZ(), WAKE_RANGE)) {
            this.ticksWithoutNearbyPlayer = 0;
            if (this.dormant) {
                this.setDormant(false);
            }
        } else if (!this.dormant) {
            // Each check covers 20 ticks, so 10 empty checks in a row (200 ticks) make it dormant.
            this.ticksWithoutNearbyPlayer += DORMANCY_CHECK_INTERVAL;
            if (this.ticksWithoutNearbyPlayer >= DORMANT_AFTER_TICKS) {
                this.setDormant(true);
            }
        }
    }

    // The base call re-enables movement and looking, so keep them off while dormant.
    @Override
    protected void updateControlFlags() {
        super.updateControlFlags();
        if (this.dormant) {
            // The base call turns the flags back on each time it runs, so they are turned off
            // again while dormant.
            this.goalSelector.disableControlFlag(Goal.Flag.MOVE);
            this.goalSelector.disableControlFlag(Goal.Flag.LOOK);
        }
    }

    private void setDormant(boolean dormant) {
        this.dormant = dormant;
        if (dormant) {
            this.goalSelector.disableControlFlag(Goal.Flag.MOVE);
            this.goalSelector.disableControlFlag(Goal.Flag.LOOK);
            // Out of the targeter too, so it drops its target while dormant.
            this.targetSelector.disableControlFlag(Goal.Flag.TARGET);
            this.getNavigation().stop();
            this.setTarget(null);
            this.setAggressive(false);
        } else {
            this.targetSelector.enableControlFlag(Goal.Flag.TARGET);
            // Re-runs the base flag setup, which turns movement and look back on.
            this.updateControlFlags();
        }
    }

    // Persistence: stats re-derive from the block on load instead of being read from disk ---

    private static final String TAG_BLOCK_STATE = "BlockState";
    private static final String TAG_ORIGIN_PLAYER = "OriginPlayer";
    private static final String TAG_ORIGIN_POS = "OriginPos";
    private static final String TAG_LIFE_TICKS = "LifeTicks";
    private static final String TAG_STORED_XP = "StoredXp";
    private static final String TAG_STORED_DROPS = "StoredDrops";
    private static final String TAG_CARRIES_CONTAINER = "CarriesContainer";
    private static final String TAG_ENTRANCE_DONE = "EntranceDone";
    private static final String TAG_ENTRANCE_TICKS = "EntranceTicks";
    private static final String TAG_ENRAGED = "Enraged";

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store(TAG_BLOCK_STATE, BlockState.CODEC, this.getBlockState());
        output.storeNullable(TAG_ORIGIN_PLAYER, UUIDUtil.CODEC, this.originPlayer);
        output.storeNullable(TAG_ORIGIN_POS, BlockPos.CODEC, this.originPos);
        output.putInt(TAG_LIFE_TICKS, this.lifeTicks);
        output.putBoolean(TAG_CARRIES_CONTAINER, this.carriesContainer);
        output.putInt(TAG_ENTRANCE_TICKS, this.entranceTicks);
        output.putBoolean(TAG_ENRAGED, this.isEnraged());
        output.putInt(TAG_STORED_XP, this.storedXp);
        ValueOutput.TypedOutputList<ItemStack> stored = output.list(TAG_STORED_DROPS, ItemStack.CODEC);
        for (ItemStack stack : this.storedDrops) {
            if (!stack.isEmpty()) {
                stored.add(stack);
            }
        }
    }

    /**
     * Recomputes the stats from the block on load; saved health is kept as a fraction of
     * the new maximum when present, otherwise health is refilled.
     */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Checked before anything else is read, because health saved by the base class must be
        // told apart from a fresh entity with no saved health.
        boolean hadHealth = input.read("Health", Codec.FLOAT).isPresent();
        // Setting the state first fixes the boss flag, the boss goals and the two-block height
        // before stats are recomputed from it.
        this.setBlockState(input.read(TAG_BLOCK_STATE, BlockState.CODEC).orElse(DEFAULT_BLOCK_STATE));
        this.originPlayer = input.read(TAG_ORIGIN_PLAYER, UUIDUtil.CODEC).orElse(null);
        this.originPos = input.read(TAG_ORIGIN_POS, BlockPos.CODEC).orElse(null);
        this.lifeTicks = input.getIntOr(TAG_LIFE_TICKS, 0);
        this.carriesContainer = input.getBooleanOr(TAG_CARRIES_CONTAINER, false);
        // Saves without a tick count carry only the boolean — done means done.
        this.entranceTicks = input.getIntOr(TAG_ENTRANCE_TICKS, input.getBooleanOr(TAG_ENTRANCE_DONE, false) ? ENTRANCE_TOTAL_TICKS : 0);
        // Must follow the entrance tick count, since the grown flag derives from it and the boss
        // scale in turn reads the grown flag.
        this.syncBossGrown();
        this.entityData.set(DATA_ENRAGED, input.getBooleanOr(TAG_ENRAGED, false));
        this.storedXp = input.getIntOr(TAG_STORED_XP, 0);
        this.storedDrops.clear();
        for (ItemStack stack : input.listOrEmpty(TAG_STORED_DROPS, ItemStack.CODEC)) {
            this.storedDrops.add(stack);
        }
        if (this.level() instanceof ServerLevel level) {
            // With saved health present, the old health fraction is carried to the new maximum;
            // for example 30 of 60 becomes 40 of 80. Without it the mimic starts full.
            this.recomputeStats(level, level.getDifficulty(), hadHealth);
            if (this.isEnraged()) {
                this.enrage(level);
            }
            if (!this.hasHome() && this.originPos != null) {
                this.rehome(this.originPos);
            }
            this.setPersistenceRequired();
        }
    }
}
