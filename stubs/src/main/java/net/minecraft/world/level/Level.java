// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"),
            Identifier.withDefaultNamespace("overworld"));
    protected final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private double borderSize = 59999968.0;

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ResourceKey<Level> dimension() {
        return this.dimension;
    }

    public RegistryAccess registryAccess() {
        return this.server.registryAccess();
    }

    public DamageSources damageSources() {
        return new DamageSources(this.registryAccess());
    }

    public net.minecraft.world.Difficulty getDifficulty() {
        return this.server.getWorldData().getDifficulty();
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public long getGameTime() {
        return this.server.getTickCount();
    }

    /**
     * Fixed here; Minecraft takes the height range from the dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    /**
     * Checks only height; Minecraft asks whether the chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= this.getMinY() && pos.getY() <= this.getMaxY();
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = this.blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public FluidState getFluidState(BlockPos pos) {
        return this.getBlockState(pos).getFluidState();
    }

    /**
     * The flags are ignored: no neighbour updates, block callbacks or light changes happen here.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!this.isLoaded(pos)) {
            return false;
        }
        BlockPos key = pos.immutable();
        BlockState old = this.getBlockState(key);
        if (old.getBlock() != state.getBlock()) {
            this.blockEntities.remove(key);
        }
        if (state.isAir()) {
            this.blocks.remove(key);
        } else {
            this.blocks.put(key, state);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock && !this.blockEntities.containsKey(key)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(key, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                this.blockEntities.put(key, blockEntity);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return this.setBlock(pos, state, 3);
    }

    /**
     * Always leaves air and ignores isMoving; Minecraft leaves the block's fluid, so waterlogged
     * blocks keep their water.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return this.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return this.destroyBlock(pos, dropBlock, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = this.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            Block.dropResources(state, this, pos, this.getBlockEntity(pos), breaker, ItemStack.EMPTY);
        }
        // Leaves plain air with no break effects; Minecraft keeps any fluid here and plays break
        // effects.
        return this.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    /**
     * The heightmap type is ignored; every call finds the highest motion-blocking block.
     */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = this.getMaxY(); y >= this.getMinY(); y--) {
            if (this.getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).blocksMotion()) {
                return new BlockPos(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new BlockPos(pos.getX(), this.getMinY(), pos.getZ());
    }

    /**
     * Always succeeds; Minecraft's server level refuses an entity whose UUID is already present.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        this.entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return this.entities;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return this.getEntities(except, box, e -> true);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.getEntities(null, box)) {
            if (entity.getType() == type && filter.test((T) entity)) {
                found.add((T) entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.getEntities(null, box)) {
            if (type.isInstance(entity) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return this.getEntitiesOfClass(type, box, e -> true);
    }

    public abstract List<? extends Player> players();

    public Player getPlayerByUUID(UUID id) {
        for (Player player : this.players()) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /**
     * A negative range acts like its absolute value here; Minecraft treats it as unlimited.
     */
    public boolean hasNearbyAlivePlayer(double x, double y, double z, double range) {
        for (Player player : this.players()) {
            if (!player.isSpectator() && player.isAlive() && player.distanceToSqr(x, y, z) < range * range) {
                return true;
            }
        }
        return false;
    }

    public List<AABB> getBlockCollisionBoxes(Entity entity, AABB box) {
        List<AABB> boxes = new ArrayList<>();
        new BlockCollisions<>(this, entity, box, false, (pos, shape) -> shape).forEachRemaining(boxes::add);
        return boxes;
    }

    public boolean noCollision(Entity entity) {
        return this.noCollision(entity, entity.getBoundingBox());
    }

    public boolean noCollision(Entity entity, AABB box) {
        return !new BlockCollisions<>(this, entity, box, false, (pos, shape) -> pos).hasNext()
                && this.noEntityCollision(entity, box) && this.noBorderCollision(entity, box);
    }

    /**
     * Any pickable entity other than an item or experience orb blocks here; Minecraft counts only
     * collidable ones such as boats.
     */
    public boolean noEntityCollision(Entity except, AABB box) {
        for (Entity entity : this.getEntities(except, box)) {
            if (!(entity instanceof net.minecraft.world.entity.item.ItemEntity) && !(entity instanceof net.minecraft.world.entity.ExperienceOrb)
                    && entity.isPickable()) {
                return false;
            }
        }
        return true;
    }

    public boolean noBorderCollision(Entity entity, AABB box) {
        // The border stays centred on 0,0 here.
        double half = this.borderSize / 2.0;
        return box.minX >= -half && box.maxX <= half && box.minZ >= -half && box.maxZ <= half;
    }

    public void setBorderSize(double size) {
        this.borderSize = size;
    }

    // Walks the ray through the block grid and stops at the first block with a shape of the clip's kind.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        double length = from.distanceTo(to);
        Vec3 step = to.subtract(from).normalize().scale(0.05);
        Vec3 at = from;
        BlockPos last = null;
        // Samples every 0.05 blocks against full cubes, so hit point and face are approximate and
        // SOURCE_ONLY matches any fluid, unlike Minecraft's exact traversal.
        for (double travelled = 0; travelled <= length; travelled += 0.05) {
            BlockPos pos = BlockPos.containing(at);
            if (!pos.equals(last)) {
                last = pos;
                BlockState state = this.getBlockState(pos);
                boolean shape = context.block() == ClipContext.Block.COLLIDER ? state.blocksMotion() : !state.isAir() && state.getFluidState().isEmpty();
                boolean hit = shape || context.fluid() != ClipContext.Fluid.NONE && !state.getFluidState().isEmpty();
                if (hit) {
                    Vec3 back = at.subtract(step);
                    Direction face = Direction.getApproximateNearest(back.x - (pos.getX() + 0.5), back.y - (pos.getY() + 0.5), back.z - (pos.getZ() + 0.5));
                    return new BlockHitResult(at, face, pos, false);
                }
            }
            at = at.add(step);
        }
        Vec3 dir = to.subtract(from);
        return BlockHitResult.miss(to, Direction.getApproximateNearest(dir.x, dir.y, dir.z), BlockPos.containing(to));
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; nothing is heard and the other arguments are ignored.
        this.playedSounds.add(sound);
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
