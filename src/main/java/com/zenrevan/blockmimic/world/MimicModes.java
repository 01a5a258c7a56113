package com.zenrevan.blockmimic.world;

import com.zenrevan.blockmimic.config.MimicMode;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/**
 * The rules behind changing a world's mode from inside the game: who may do it, and recording the
 * choice.
 */
public final class MimicModes {
    private MimicModes() {
    }

    /**
     * Whether {@code player} may change the mode: game masters always may; otherwise only the owner
     * of a single-player world.
     */
    public static boolean mayChange(ServerPlayer player) {
        // Game-master permission is checked first, so operators on dedicated servers can change
        // the mode.
        if (player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            return true;
        }
        // On a dedicated server nobody is the single-player owner, so only game masters pass.
        return player.level().getServer().isSingleplayerOwner(player.nameAndId());
    }

    /**
     * Records the chosen mode for the world, when the asker may; {@code false} leaves the world as
     * it was.
     */
    public static boolean apply(ServerPlayer player, MimicMode mode) {
        // When refused, nothing is written, so the world's saved choice stays as it was.
        if (!mayChange(player)) {
            return false;
        }
        BlockMimicWorldState.choose(player.level().getServer(), mode);
        return true;
    }
}
