// Stand-in for Minecraft's Permission: needs at least this operator level.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
