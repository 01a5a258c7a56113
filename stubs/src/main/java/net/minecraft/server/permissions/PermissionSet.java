// Stand-in for Minecraft's PermissionSet.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return this.level >= permission.level();
    }
}
