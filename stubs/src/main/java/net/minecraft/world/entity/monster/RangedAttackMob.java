// Stand-in for Minecraft's RangedAttackMob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float power);

    default float rangedAttackUncertainty(net.minecraft.server.level.ServerLevel level) {
        return 14 - level.getDifficulty().getId() * 4;
    }
}
