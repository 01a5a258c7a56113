// Stand-in for Minecraft's PrimedTnt.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class PrimedTnt extends SimpleEntity {
    private int fuse = 80;
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityTypes.TNT, level);
        this.setPos(x, y, z);
        this.owner = owner;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public void tick() {
        super.tick();
        this.fall(0.98);
        if (--this.fuse <= 0) {
            this.discard();
            if (this.level() instanceof ServerLevel level) {
                level.explode(this, this.getX(), this.getY(0.0625), this.getZ(), 4.0F, false, Level.ExplosionInteraction.TNT);
            }
        }
    }
}
