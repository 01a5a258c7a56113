// Stand-in for Minecraft's Gui.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.jspecify.annotations.Nullable;

public class Gui {
    private final Minecraft minecraft;
    public final Hud hud;
    public @Nullable Screen screen;
    private int guiWidth = 427;
    private int guiHeight = 240;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.hud = new Hud(minecraft.options);
    }

    /**
     * The real game keeps the open screen and setScreen on the client object rather than here.
     */
    public void setScreen(@Nullable Screen newScreen) {
        Screen old = this.screen;
        if (old != null && old != newScreen) {
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(minecraft, guiWidth, guiHeight);
        }
    }

    public void resize(int width, int height) {
        this.guiWidth = width;
        this.guiHeight = height;
        if (screen != null) {
            screen.resize(width, height);
        }
    }
}
