// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import com.mojang.serialization.Codec;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;

public class ItemEntity extends SimpleEntity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityTypes.ITEM, level);
        this.setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    public void setDefaultPickUpDelay() {
        this.pickupDelay = 10;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        this.fall(0.98);
        if (++this.age >= 6000 || this.item.isEmpty()) {
            this.discard();
        }
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Minecraft also saves age, pickup delay, health, owner and thrower; this stub saves only
        // the stack, so reloading resets age.
        output.store("Item", ItemStack.CODEC, this.item);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.item = input.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }
}
