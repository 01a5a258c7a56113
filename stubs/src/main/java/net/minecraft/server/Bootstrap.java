// Stand-in for Minecraft's Bootstrap.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    /**
     * Only touches one member of each holder class to run its static setup; the game's bootstrap
     * also sets up the built-in registries.
     */
    public static synchronized void bootStrap() {
        if (!done) {
            done = true;
            Attributes.MAX_HEALTH.value();
            Blocks.AIR.defaultBlockState();
            Items.AIR.getDefaultInstance();
            MobEffects.SPEED.value();
            EntityTypes.ITEM.getKey();
            GameRules.BLOCK_DROPS.defaultValue();
        }
    }
}
