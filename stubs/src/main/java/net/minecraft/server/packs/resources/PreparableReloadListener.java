// Stand-in for Minecraft's PreparableReloadListener: reloads itself from a resource manager.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
