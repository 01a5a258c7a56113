// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        repositionElements();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        clearWidgets();
        init();
    }

    protected void repositionElements() {
        rebuildWidgets();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        widgets.clear();
    }

    /**
     * Returns a copy, whereas the real screen hands out its own child list.
     */
    public List<AbstractWidget> children() {
        return List.copyOf(widgets);
    }

    public <T extends AbstractWidget> List<T> widgets(Class<T> type) {
        return widgets.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public void removed() {}

    public Component getNarrationMessage() {
        return title;
    }
}
