// Stand-in for Minecraft's EntitySpawnReason.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    /**
     * Only part of the game's spawn reasons; BREEDING and SPAWNER, for example, are absent.
     */
    NATURAL, COMMAND, SPAWN_ITEM_USE, TRIGGERED, LOAD, EVENT, MOB_SUMMONED
}
