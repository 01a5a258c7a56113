// Stand-in for Fabric API's FakePlayer.
package net.fabricmc.fabric.api.entity;

import java.util.UUID;
import net.minecraft.server.level.*;
import net.minecraft.server.players.NameAndId;

public class FakePlayer extends ServerPlayer {
    private static final NameAndId DEFAULT_PROFILE =
            new NameAndId(UUID.fromString("41c82c87-7afb-4024-ba57-13d2c99cae77"), "[Minecraft]");

    protected FakePlayer(ServerLevel level, NameAndId profile) {
        super(level.getServer(), level, profile);
    }

    public static FakePlayer get(ServerLevel level) {
        return get(level, DEFAULT_PROFILE);
    }

    public static FakePlayer get(ServerLevel level, NameAndId profile) {
        // Fabric API caches fake players per level and profile; this stub builds a new one on
        // every call.
        return new FakePlayer(level, profile);
    }
}
