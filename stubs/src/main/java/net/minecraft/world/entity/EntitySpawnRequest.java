// Stand-in for Minecraft's EntitySpawnRequest: why and whether an entity built from data is set up.
package net.minecraft.world.entity;

public record EntitySpawnRequest(EntitySpawnReason reason, boolean finalizeSpawn) {
}
