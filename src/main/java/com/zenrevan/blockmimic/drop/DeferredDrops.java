package com.zenrevan.blockmimic.drop;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns a set of stored drops as item entities, plus experience, at a given position — but only
 * if the block-drops gamerule is on.
 */
public final class DeferredDrops {

    private DeferredDrops() {}

    /**
     * Emit the stored drops at {@code at}, or nothing if block drops are disabled.
     *
     * @param level   the level to spawn into
     * @param at      where the drops appear
     * @param drops   the stacks to drop; empty stacks are skipped
     * @param xp      the experience to award; {@code <= 0} spawns none
     */
    public static void emit(ServerLevel level, Vec3 at, List<ItemStack> drops, int xp) {
        // Checked once up front, so when block drops are off neither the items nor the experience
        // spawn.
        if (!level.getGameRules().get(GameRules.BLOCK_DROPS)) {
            return;
        }
        for (ItemStack stack : drops) {
            if (stack.isEmpty()) {
                continue;
            }
            // Each entity gets its own copy, so the caller's list stays reusable and one dropped
            // stack never aliases another.
            ItemEntity item = new ItemEntity(level, at.x, at.y, at.z, stack.copy());
            // Uses the standard pickup delay so a player standing on the spot doesn't grab the
            // drop the same tick it appears.
            item.setDefaultPickUpDelay();
            level.addFreshEntity(item);
        }
        if (xp > 0) {
            ExperienceOrb.award(level, at, xp);
        }
    }
}
