// Stand-in for the in-game HUD's visibility switch.
package net.minecraft.client.gui;

import net.minecraft.client.Options;

public class Hud {
    private final Options options;

    public Hud(Options options) {
        this.options = options;
    }

    public boolean isHidden() {
        return options.hideGui;
    }
}
