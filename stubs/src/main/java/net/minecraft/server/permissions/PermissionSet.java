// Stand-in for Minecraft's PermissionSet: what an operator level allows.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return this.level >= permission.level();
    }
}
