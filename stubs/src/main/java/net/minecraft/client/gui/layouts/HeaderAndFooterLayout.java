// Stand-in for Minecraft's HeaderAndFooterLayout.
package net.minecraft.client.gui.layouts;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.client.gui.screens.Screen;

public class HeaderAndFooterLayout implements Layout {
    private final Screen screen;
    private final int headerHeight;
    private final int footerHeight;
    private final List<LayoutElement> header = new ArrayList<>();
    private final List<LayoutElement> contents = new ArrayList<>();
    private final List<LayoutElement> footer = new ArrayList<>();

    /**
     * Both band heights must be given here; the real layout also has a constructor that defaults
     * each to 33.
     */
    public HeaderAndFooterLayout(Screen screen, int headerHeight, int footerHeight) {
        this.screen = screen;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
    }

    public <T extends LayoutElement> T addToHeader(T child) {
        header.add(child);
        return child;
    }

    public <T extends LayoutElement> T addToContents(T child) {
        contents.add(child);
        return child;
    }

    public <T extends LayoutElement> T addToFooter(T child) {
        footer.add(child);
        return child;
    }

    private int getContentHeight() {
        return screen.height - headerHeight - footerHeight;
    }

    @Override
    public void visitChildren(Consumer<LayoutElement> visitor) {
        header.forEach(visitor);
        contents.forEach(visitor);
        footer.forEach(visitor);
    }

    @Override
    public void arrangeElements() {
        Layout.super.arrangeElements();
        centre(header, 0, headerHeight);
        centre(contents, headerHeight, getContentHeight());
        centre(footer, screen.height - footerHeight, footerHeight);
    }

    private void centre(List<LayoutElement> band, int top, int bandHeight) {
        for (LayoutElement e : band) {
            e.setPosition((screen.width - e.getWidth()) / 2, top + (bandHeight - e.getHeight()) / 2);
        }
    }

    @Override
    public void setX(int x) {}

    @Override
    public void setY(int y) {}

    @Override
    public int getX() {
        return 0;
    }

    @Override
    public int getY() {
        return 0;
    }

    @Override
    public int getWidth() {
        return screen.width;
    }

    @Override
    public int getHeight() {
        return screen.height;
    }
}
