// Stand-in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.util.RandomSource;

public interface ServerLevelAccessor {
    ServerLevel getLevel();

    Difficulty getDifficulty();

    RandomSource getRandom();
}
