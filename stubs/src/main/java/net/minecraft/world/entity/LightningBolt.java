// Stand-in for Minecraft's LightningBolt.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends SimpleEntity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void tick() {
        super.tick();
        // Minecraft calls thunderHit each live tick and places fire; here entities are hit once.
        if (!this.visualOnly && this.tickCount == 1 && this.level() instanceof ServerLevel level) {
            for (Entity entity : level.getEntities(this, this.getBoundingBox().inflate(3.0, 6.0, 3.0))) {
                entity.igniteForSeconds(8.0F);
                entity.hurtServer(level, this.damageSources().lightningBolt(), 5.0F);
            }
        }
        if (--this.life < 0) {
            this.discard();
        }
    }
}
