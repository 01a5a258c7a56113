// Stand-in for Minecraft's ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends SimpleEntity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityTypes.EXPERIENCE_ORB, level);
        this.setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    // Splits the amount into orbs of the game's sizes.
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        // Minecraft first tries to merge each piece into a nearby orb; this stub always spawns a
        // new one.
        while (amount > 0) {
            int size = amount >= 2477 ? 2477 : amount >= 1237 ? 1237 : amount >= 617 ? 617 : amount >= 307 ? 307
                    : amount >= 149 ? 149 : amount >= 73 ? 73 : amount >= 37 ? 37 : amount >= 17 ? 17 : amount >= 7 ? 7 : amount >= 3 ? 3 : 1;
            amount -= size;
            level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, size));
        }
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        super.tick();
        // Unlike Minecraft's orbs, these never drift toward players.
        this.fall(0.98);
        if (this.tickCount >= 6000) {
            this.discard();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("Value", this.value);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.value = input.getIntOr("Value", 0);
    }
}
