// Stand-in for Minecraft's LinearLayout.
package net.minecraft.client.gui.layouts;

import java.util.*;
import java.util.function.Consumer;

public class LinearLayout extends AbstractLayout {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private final Orientation orientation;
    private final List<Cell> cells = new ArrayList<>();
    private final LayoutSettings defaultCellSettings = LayoutSettings.defaults();
    private int spacing;

    public LinearLayout(Orientation orientation) {
        super(0, 0, 0, 0);
        this.orientation = orientation;
    }

    /**
     * Only a vertical factory exists here; the real class also has horizontal().
     */
    public static LinearLayout vertical() {
        return new LinearLayout(Orientation.VERTICAL);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public LayoutSettings newCellSettings() {
        return defaultCellSettings.copy();
    }

    public LayoutSettings defaultCellSetting() {
        return defaultCellSettings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        return addChild(child, newCellSettings());
    }

    public <T extends LayoutElement> T addChild(T child, LayoutSettings settings) {
        cells.add(new Cell(child, settings));
        return child;
    }

    public <T extends LayoutElement> T addChild(T child, Consumer<LayoutSettings> settings) {
        LayoutSettings s = newCellSettings();
        settings.accept(s);
        return addChild(child, s);
    }

    @Override
    public void visitChildren(Consumer<LayoutElement> visitor) {
        cells.forEach(c -> visitor.accept(c.element()));
    }

    @Override
    public void arrangeElements() {
        super.arrangeElements();
        boolean vertical = orientation == Orientation.VERTICAL;
        int cross = 0;
        int main = 0;
        for (Cell c : cells) {
            cross = Math.max(cross, vertical ? c.outerWidth() : c.outerHeight());
            main += vertical ? c.outerHeight() : c.outerWidth();
        }
        main += Math.max(0, cells.size() - 1) * spacing;
        int pos = vertical ? y : x;
        for (Cell c : cells) {
            if (vertical) {
                c.place(x, pos, cross, c.outerHeight());
                pos += c.outerHeight() + spacing;
            } else {
                c.place(pos, y, c.outerWidth(), cross);
                pos += c.outerWidth() + spacing;
            }
        }
        width = vertical ? cross : main;
        height = vertical ? main : cross;
    }
}
