// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public static final float PROBABILITY = 0.001F;
    protected final float probability;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, PROBABILITY);
    }

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
        super(mob, speedModifier);
        this.probability = probability;
    }

    @Override
    protected Vec3 getPosition() {
        if (this.mob.isInWater()) {
            Vec3 dry = DefaultRandomPos.getLandPos(this.mob, 15, 7);
            return dry == null ? super.getPosition() : dry;
        }
        return this.mob.getRandom().nextFloat() >= this.probability ? DefaultRandomPos.getLandPos(this.mob, 10, 7) : super.getPosition();
    }
}
