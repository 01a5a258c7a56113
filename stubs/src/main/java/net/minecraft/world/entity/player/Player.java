// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public Container openedContainer;
    public float exhaustion;
    private boolean shiftKeyDown;

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.BLOCK_INTERACTION_RANGE, 4.5).add(Attributes.ENTITY_INTERACTION_RANGE, 3.0);
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public FoodData getFoodData() {
        return this.foodData;
    }

    public ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    public abstract GameType gameMode();

    public boolean isCreative() {
        return this.gameMode() == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return this.gameMode() == GameType.SPECTATOR;
    }

    public boolean preventsBlockDrops() {
        return this.abilities.instabuild;
    }

    public boolean isFakePlayer() {
        return false;
    }

    public abstract boolean canUseGameMasterBlocks();

    public boolean blockActionRestricted(Level level, BlockPos pos, GameType mode) {
        // Minecraft still allows adventure players who may build or hold an item allowed to break
        // the block; this stub refuses any restricted mode.
        return mode.isBlockPlacingRestricted() || !level.noBorderCollision(this, new net.minecraft.world.phys.AABB(pos));
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || this.getMainHandItem().isCorrectToolForDrops(state);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            this.inventory.setItem(this.inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    public void awardStat(Stat<?> stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    public void causeFoodExhaustion(float amount) {
        if (!this.abilities.invulnerable) {
            // Minecraft adds this to FoodData's exhaustion; this stub keeps it in its own field
            // instead.
            this.exhaustion += amount;
        }
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    @Override
    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public boolean isSecondaryUseActive() {
        return this.isShiftKeyDown();
    }

    public void openMenu(Container container) {
        this.openedContainer = container;
    }

    public void sendSystemMessage(Component message) {
    }

    public HitResult pick(double range, float partialTicks, boolean fluids) {
        Vec3 eye = this.getEyePosition(partialTicks);
        Vec3 end = eye.add(this.getViewVector(partialTicks).scale(range));
        return this.level().clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // The host's attack path: the main hand's damage hits the target, which may die.
    public void attack(Entity target) {
        if (!(this.level() instanceof ServerLevel level) || !target.isAttackable()) {
            return;
        }
        // Minecraft scales damage by the attack cooldown and adds crits, sweeps, knockback and
        // enchantments; this stub deals flat damage plus the item bonus.
        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) + this.getMainHandItem().getAttackDamageBonus();
        if (target.hurtServer(level, this.damageSources().playerAttack(this), damage)) {
            this.setLastHurtMob(target);
            ItemStack weapon = this.getMainHandItem();
            if (!weapon.isEmpty() && weapon.isDamageableItem()) {
                weapon.hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
            }
        }
        this.swing(InteractionHand.MAIN_HAND);
    }

    @Override
    public void tick() {
        super.tick();
        this.cooldowns.tick();
    }

    @Override
    protected int getBaseExperienceReward(ServerLevel level) {
        // Minecraft drops seven per level, up to 100, unless keepInventory is on or the player is
        // spectating; this stub drops none.
        return 0;
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }
}
