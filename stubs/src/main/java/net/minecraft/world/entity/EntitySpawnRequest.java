// Stand-in for Minecraft's EntitySpawnRequest.
package net.minecraft.world.entity;

public record EntitySpawnRequest(EntitySpawnReason reason, boolean finalizeSpawn) {
}
