// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.*;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Block extends BlockBehaviour implements ItemLike {
    private final StateDefinition stateDefinition;
    private BlockState defaultState;
    private LootTable lootTable;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder builder = new StateDefinition.Builder(this);
        this.createBlockStateDefinition(builder);
        this.stateDefinition = builder.create();
        this.defaultState = this.stateDefinition.any();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public StateDefinition getStateDefinition() {
        return this.stateDefinition;
    }

    public final BlockState defaultBlockState() {
        return this.defaultState;
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : id.toLanguageKey("block");
    }

    public MutableComponent getName() {
        return Component.translatable(this.getDescriptionId());
    }

    public float getExplosionResistance() {
        return this.properties.explosionResistance;
    }

    public float defaultDestroyTime() {
        return this.properties.destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return this.properties.requiresCorrectToolForDrops;
    }

    public @Nullable String toolKind() {
        return this.properties.toolKind;
    }

    public int toolLevel() {
        return this.properties.toolLevel;
    }

    public SoundType getSoundType(BlockState state) {
        return this.properties.soundType;
    }

    public RenderShape getRenderShape(BlockState state) {
        return this.properties.isAir ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    public FluidState getFluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    public boolean isAirBlock() {
        return this.properties.isAir;
    }

    public boolean hasCollision() {
        return this.properties.hasCollision;
    }

    public Optional<ResourceKey<LootTable>> getLootTable() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        if (this.properties.noLootTable || id == null) return Optional.empty();
        return Optional.of(ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("blocks/")));
    }

    /**
     * Drops are built once from the properties fields and cached, whereas Minecraft reads
     * data-pack loot tables.
     */
    public LootTable lootTable() {
        if (this.properties.noLootTable) return LootTable.EMPTY;
        if (this.lootTable == null) {
            Identifier item = this.properties.dropItem == null ? null : Identifier.parse(this.properties.dropItem);
            this.lootTable = new LootTable(this, item, this.properties.dropMin, this.properties.dropMax);
        }
        return this.lootTable;
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, entity)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
        return state.getDrops(params);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            for (ItemStack stack : getDrops(state, serverLevel, pos, blockEntity, entity, tool)) popResource(level, pos, stack);
            state.spawnAfterBreak(serverLevel, pos, tool, true);
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel) || stack.isEmpty() || !serverLevel.getGameRules().get(GameRules.BLOCK_DROPS)) return;
        double x = pos.getX() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    protected void popExperience(ServerLevel level, BlockPos pos, int amount) {
        CallbackInfo ci = org.spongepowered.asm.mixin.Mixins.head(Block.class, "popExperience", this, level, pos, amount);
        if (ci.isCancelled()) return;
        if (amount > 0 && level.getGameRules().get(GameRules.BLOCK_DROPS)) ExperienceOrb.award(level, Vec3.atCenterOf(pos), amount);
    }

    /**
     * Minecraft's base block gives no experience and leaves that to subclasses; in this stub any
     * block whose experienceMax is above zero draws uniformly from min to max, e.g. experience(3,
     * 7) gives 3 + nextInt(5), so 3 to 7.
     */
    public int getExpDrop(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool) {
        if (this.properties.experienceMax <= 0) return 0;
        int min = this.properties.experienceMin;
        return min + level.getRandom().nextInt(this.properties.experienceMax - min + 1);
    }

    public void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        if (!dropExperience) return;
        int amount = this.getExpDrop(state, level, pos, level.getBlockEntity(pos), null, tool);
        if (amount > 0) this.popExperience(level, pos, amount);
    }

    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        return state;
    }

    public void destroy(Level level, BlockPos pos, BlockState state) {
    }

    public void playerDestroy(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // This stub checks for the correct tool itself; Minecraft's playerDestroy has no such
        // check, and its caller skips the call when the tool is wrong.
        if (!player.hasCorrectToolForDrops(state)) return;
        player.awardStat(Stats.BLOCK_MINED.get(this));
        player.causeFoodExhaustion(0.005F);
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
