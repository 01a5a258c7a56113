// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import com.mojang.serialization.Codec;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.*;
import net.minecraft.world.level.storage.*;

public abstract class Entity implements SynchedEntityData.SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final int FLAG_GLOWING = 6;
    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    public int tickCount;
    public boolean needsSync;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean noPhysics;
    public double fallDistance;
    private boolean onGround;
    private boolean noGravity;
    private boolean glowingTag;
    private boolean invulnerable;
    private boolean silent;
    private int remainingFireTicks;
    private int ticksFrozen;
    private Component customName;
    private boolean customNameVisible;
    private final Set<String> tags = new HashSet<>();
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = Mth.createInsecureUUID(this.random);
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public Level level() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return this.level.getServer();
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return this.level.registryAccess();
    }

    public boolean isInvisibleTo(Player player) {
        // Ignores the player here, while Minecraft lets spectators, and teammates whose team can
        // see friendly invisibles, see the entity.
        return this.isInvisible();
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public void tick() {
        this.baseTick();
    }

    public void baseTick() {
        this.xo = this.getX();
        this.yo = this.getY();
        this.zo = this.getZ();
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        if (this.remainingFireTicks > 0) {
            if (this.fireImmune()) {
                this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0 && this.level instanceof ServerLevel server) {
                    this.hurtServer(server, this.damageSources().onFire(), 1.0F);
                }
                this.remainingFireTicks--;
            }
        }
        if (this.getY() < this.level.getMinY() - 64) {
            this.discard();
        }
    }

    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return this.level.damageSources();
    }

    // Moves by the given offset, stopping at full-cube blocks one axis at a time (Y, then X, then Z).
    public void move(MoverType mover, Vec3 movement) {
        if (this.noPhysics) {
            this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);
            return;
        }
        AABB box = this.getBoundingBox();
        List<AABB> blocks = this.level.getBlockCollisionBoxes(this, box.expandTowards(movement).inflate(1.0E-7));
        double dy = movement.y;
        for (AABB block : blocks) {
            dy = clip(block, box, dy, 1);
        }
        box = box.move(0, dy, 0);
        // X is always clipped before Z here, while Minecraft clips the larger of the two
        // horizontal offsets first.
        double dx = movement.x;
        for (AABB block : blocks) {
            dx = clip(block, box, dx, 0);
        }
        box = box.move(dx, 0, 0);
        double dz = movement.z;
        for (AABB block : blocks) {
            dz = clip(block, box, dz, 2);
        }
        this.setPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
        this.horizontalCollision = dx != movement.x || dz != movement.z;
        this.verticalCollision = dy != movement.y;
        this.onGround = this.verticalCollision && movement.y < 0;
        Vec3 motion = this.deltaMovement;
        this.deltaMovement = new Vec3(dx != movement.x ? 0 : motion.x, dy != movement.y ? 0 : motion.y, dz != movement.z ? 0 : motion.z);
        if (this.onGround) {
            if (this.fallDistance > 0) {
                this.causeFallDamage(this.fallDistance, 1.0F, this.damageSources().fall());
            }
            this.fallDistance = 0;
        } else if (dy < 0) {
            this.fallDistance -= dy;
        }
    }

    private static double clip(AABB block, AABB box, double offset, int axis) {
        double[] bMin = {block.minX, block.minY, block.minZ};
        double[] bMax = {block.maxX, block.maxY, block.maxZ};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int i = 0; i < 3; i++) {
            if (i != axis && (max[i] <= bMin[i] + 1.0E-7 || min[i] >= bMax[i] - 1.0E-7)) {
                return offset;
            }
        }
        if (offset > 0 && max[axis] <= bMin[axis] + 1.0E-7) {
            return Math.min(offset, bMin[axis] - max[axis]);
        }
        if (offset < 0 && min[axis] >= bMax[axis] - 1.0E-7) {
            return Math.max(offset, bMax[axis] - min[axis]);
        }
        return offset;
    }

    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
        return false;
    }

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public double getY(double fraction) {
        return this.getY() + this.getBbHeight() * fraction;
    }

    public Vec3 position() {
        return this.position;
    }

    public BlockPos blockPosition() {
        return this.blockPosition;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.containing(x, y, z);
        this.bb = this.dimensions.makeBoundingBox(x, y, z);
    }

    public void setPos(Vec3 pos) {
        this.setPos(pos.x, pos.y, pos.z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.setYRot(yRot);
        this.setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public void snapTo(Vec3 pos, float yRot, float xRot) {
        this.snapTo(pos.x, pos.y, pos.z, yRot, xRot);
    }

    public void snapTo(double x, double y, double z) {
        this.snapTo(x, y, z, this.yRot, this.xRot);
    }

    public Entity teleport(TeleportTransition transition) {
        // Ignores the transition's target level and moves this same entity in place, while
        // Minecraft changes dimension when the level differs and can return a new entity.
        this.snapTo(transition.position(), transition.yRot(), transition.xRot());
        return this;
    }

    public boolean canUsePortal(boolean ignorePassenger) {
        // Always true here, while Minecraft refuses dead entities and, unless told to ignore that,
        // passengers.
        return true;
    }

    public AABB getBoundingBox() {
        return this.bb;
    }

    protected EntityDimensions getDefaultDimensions(Pose pose) {
        return this.type.getDimensions();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return this.getDefaultDimensions(pose);
    }

    public void refreshDimensions() {
        // Always uses the standing pose here, while Minecraft uses the entity's current pose.
        this.dimensions = this.getDimensions(Pose.STANDING);
        this.setPos(this.getX(), this.getY(), this.getZ());
    }

    public float getBbWidth() {
        return this.dimensions.width();
    }

    public float getBbHeight() {
        return this.dimensions.height();
    }

    public float getEyeHeight() {
        return this.dimensions.eyeHeight();
    }

    public double getEyeY() {
        return this.getY() + this.getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(this.getX(), this.getEyeY(), this.getZ());
    }

    public Vec3 getEyePosition(float partialTicks) {
        // Ignores partialTicks here, while Minecraft interpolates between the previous and current
        // positions.
        return this.getEyePosition();
    }

    public Vec3 getViewVector(float partialTicks) {
        // Minecraft interpolates both rotations by partialTicks here; this stub uses the current
        // ones.
        return this.calculateViewVector(this.getXRot(), this.getYRot());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * Mth.DEG_TO_RAD;
        float yaw = -yRot * Mth.DEG_TO_RAD;
        float cosYaw = Mth.cos(yaw);
        float sinYaw = Mth.sin(yaw);
        float cosPitch = Mth.cos(pitch);
        float sinPitch = Mth.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        this.setDeltaMovement(this.deltaMovement.add(x, y, z));
    }

    public void push(Vec3 v) {
        this.push(v.x, v.y, v.z);
    }

    public boolean onGround() {
        return this.onGround;
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.getX() - x;
        double dy = this.getY() - y;
        double dz = this.getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return this.distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return this.distanceToSqr(pos.x, pos.y, pos.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(this.distanceToSqr(other));
    }

    public boolean isNoGravity() {
        return this.noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public double getGravity() {
        return this.isNoGravity() ? 0.0 : this.getDefaultGravity();
    }

    protected void applyGravity() {
        double gravity = this.getGravity();
        if (gravity != 0.0) {
            this.setDeltaMovement(this.deltaMovement.add(0.0, -gravity, 0.0));
        }
    }

    public boolean isInWater() {
        // Checks only the fluid at the block position, while Minecraft uses a flag updated each
        // tick from fluid contact across the bounding box.
        return this.level.getBlockState(this.blockPosition).getFluidState().isWater();
    }

    public boolean isInWall() {
        BlockState state = this.level.getBlockState(BlockPos.containing(this.getEyePosition()));
        return state.blocksMotion();
    }

    public boolean isAlive() {
        return !this.isRemoved();
    }

    public boolean isRemoved() {
        return this.removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
            this.onRemoval(reason);
        }
    }

    public void onRemoval(RemovalReason reason) {
    }

    public void discard() {
        this.remove(RemovalReason.DISCARDED);
    }

    public void kill(ServerLevel level) {
        this.remove(RemovalReason.KILLED);
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean isInvulnerable() {
        return this.invulnerable;
    }

    public boolean isInvulnerableToBase(DamageSource source) {
        // Minecraft also makes entity types tagged as fall-damage immune invulnerable to fall
        // damage; this stub does not.
        return this.isRemoved() || this.invulnerable && !source.isCreativePlayer() && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY)
                || source.is(net.minecraft.tags.DamageTypeTags.IS_FIRE) && this.fireImmune();
    }

    public boolean fireImmune() {
        return this.type.fireImmune();
    }

    public void igniteForSeconds(float seconds) {
        this.igniteForTicks(Mth.floor(seconds * 20.0F));
    }

    public void igniteForTicks(int ticks) {
        // Frozen ticks stay unchanged here, while Minecraft also resets them to zero when
        // igniting.
        if (this.remainingFireTicks < ticks) {
            this.remainingFireTicks = ticks;
        }
    }

    public boolean isOnFire() {
        return this.remainingFireTicks > 0 && !this.fireImmune();
    }

    public int getTicksFrozen() {
        return this.ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public boolean isCurrentlyGlowing() {
        return this.glowingTag;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public boolean isInvisible() {
        // Always false here, while Minecraft reads the entity's invisible shared flag.
        return false;
    }

    public boolean isShiftKeyDown() {
        return false;
    }

    public boolean isDiscrete() {
        return this.isShiftKeyDown();
    }

    protected void setSharedFlag(int flag, boolean set) {
        // Only the glowing flag is kept and every other flag index is ignored, while Minecraft
        // stores all flags as bits of a synched byte.
        if (flag == FLAG_GLOWING) {
            this.glowingTag = set;
        }
    }

    public Component getCustomName() {
        return this.customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public boolean isCustomNameVisible() {
        return this.customNameVisible;
    }

    public boolean shouldShowName() {
        return this.isCustomNameVisible() && this.hasCustomName();
    }

    protected Component getTypeName() {
        return this.type.getDescription();
    }

    public Component getName() {
        return this.customName != null ? this.customName : this.getTypeName();
    }

    public Component getDisplayName() {
        // Returns the bare name, while Minecraft also applies team formatting and adds a hover
        // event and UUID insertion.
        return this.getName();
    }

    public Set<String> entityTags() {
        return this.tags;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!this.isSilent()) {
            this.level.playSound(null, this.getX(), this.getY(), this.getZ(), sound, this.getSoundSource(), volume, pitch);
        }
    }

    public void playSound(SoundEvent sound) {
        this.playSound(sound, 1.0F, 1.0F);
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        return this.spawnAtLocation(level, stack, 0.0F);
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, this.getX(), this.getY() + yOffset, this.getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(state.getSoundType().getStepSound(), state.getSoundType().getVolume() * 0.15F, state.getSoundType().getPitch());
    }

    public void handleEntityEvent(byte id) {
    }

    public void startSeenByPlayer(ServerPlayer player) {
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    public boolean isPassenger() {
        // Always false here, while Minecraft reports whether the entity rides a vehicle.
        return false;
    }

    public boolean shouldBeSaved() {
        // Any removal blocks saving here and RemovalReason's save flag is never read, while
        // Minecraft still saves entities removed for a reason that allows it, such as unloading to
        // a chunk.
        return !this.isRemoved() && this.type.canSerialize();
    }

    public boolean save(ValueOutput output) {
        if (!this.shouldBeSaved()) {
            return false;
        }
        output.putString("id", this.type.getKey().toString());
        this.saveWithoutId(output);
        return true;
    }

    public void saveWithoutId(ValueOutput output) {
        output.store("Pos", Codec.DOUBLE.listOf(), List.of(this.getX(), this.getY(), this.getZ()));
        output.store("Motion", Codec.DOUBLE.listOf(), List.of(this.deltaMovement.x, this.deltaMovement.y, this.deltaMovement.z));
        output.store("Rotation", Codec.FLOAT.listOf(), List.of(this.yRot, this.xRot));
        output.store("UUID", UUIDUtil.CODEC, this.uuid);
        output.putInt("Fire", this.remainingFireTicks);
        output.putBoolean("OnGround", this.onGround);
        output.putBoolean("NoGravity", this.noGravity);
        output.putBoolean("Glowing", this.glowingTag);
        output.putBoolean("Invulnerable", this.invulnerable);
        if (this.customName != null) {
            // Only plain text is stored, losing style, and CustomNameVisible, Silent, fall
            // distance and frozen ticks are never saved, unlike Minecraft.
            output.putString("CustomName", this.customName.getString());
        }
        output.store("Tags", Codec.STRING.listOf(), List.copyOf(this.tags));
        this.addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        List<Double> pos = input.read("Pos", Codec.DOUBLE.listOf()).orElse(List.of(0.0, 0.0, 0.0));
        List<Double> motion = input.read("Motion", Codec.DOUBLE.listOf()).orElse(List.of(0.0, 0.0, 0.0));
        List<Float> rotation = input.read("Rotation", Codec.FLOAT.listOf()).orElse(List.of(0.0F, 0.0F));
        // Motion is used as stored, while Minecraft zeroes any component above 10 in magnitude and
        // rejects non-finite positions.
        this.setDeltaMovement(motion.get(0), motion.get(1), motion.get(2));
        this.snapTo(pos.get(0), pos.get(1), pos.get(2), rotation.get(0), rotation.get(1));
        input.read("UUID", UUIDUtil.CODEC).ifPresent(id -> this.uuid = id);
        this.remainingFireTicks = input.getIntOr("Fire", 0);
        this.onGround = input.getBooleanOr("OnGround", false);
        this.noGravity = input.getBooleanOr("NoGravity", false);
        this.glowingTag = input.getBooleanOr("Glowing", false);
        this.invulnerable = input.getBooleanOr("Invulnerable", false);
        input.read("CustomName", Codec.STRING).ifPresent(name -> this.customName = Component.literal(name));
        input.read("Tags", Codec.STRING.listOf()).ifPresent(this.tags::addAll);
        this.readAdditionalSaveData(input);
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }
    }
}
