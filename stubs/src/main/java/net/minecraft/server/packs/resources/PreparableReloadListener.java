// Stand-in for Minecraft's PreparableReloadListener.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
