// Stand-in for Minecraft's EntityDataSerializer.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(String name) {
}
