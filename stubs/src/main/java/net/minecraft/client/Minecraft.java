// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public @Nullable ClientLevel level;
    public @Nullable Player player;
    private @Nullable MinecraftServer singleplayerServer;
    private @Nullable EntityRenderDispatcher entityRenderDispatcher;

    private Minecraft() {
        this.gui = new Gui(this);
    }

    /**
     * Exists only in this stub; the real client is built once at game launch.
     */
    public static synchronized Minecraft start() {
        if (instance != null) instance.disconnect();
        instance = new Minecraft();
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) instance.disconnect();
        instance = null;
    }

    /**
     * Throws when no client runs, whereas the real accessor just returns its static field.
     */
    public static Minecraft getInstance() {
        Minecraft mc = instance;
        if (mc == null) throw new IllegalStateException("No client started in this process");
        return mc;
    }

    public void joinLevel(MinecraftServer server, ServerLevel serverLevel, Player player) {
        this.singleplayerServer = server;
        this.level = new ClientLevel(serverLevel);
        this.player = player;
        // The host builds each creative tab's contents for the joined world.
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(tab -> tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)));
    }

    public void disconnect() {
        gui.setScreen(null);
        level = null;
        player = null;
        singleplayerServer = null;
    }

    public @Nullable MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        if (entityRenderDispatcher == null) entityRenderDispatcher = new EntityRenderDispatcher(this);
        return entityRenderDispatcher;
    }
}
