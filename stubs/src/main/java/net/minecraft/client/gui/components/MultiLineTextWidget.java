// Stand-in for Minecraft's MultiLineTextWidget.
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class MultiLineTextWidget extends AbstractWidget {
    private final Font font;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxRows = Integer.MAX_VALUE;
    private boolean centered;

    public MultiLineTextWidget(Component message, Font font) {
        super(0, 0, 0, 0, message);
        this.font = font;
        this.active = false;
        updateSize();
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        updateSize();
        return this;
    }

    public MultiLineTextWidget setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        updateSize();
        return this;
    }

    public MultiLineTextWidget setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }

    public boolean isCentered() {
        return centered;
    }

    /**
     * Returns plain strings, so any style in the message is lost; the real widget keeps styled
     * lines.
     */
    public List<String> lines() {
        List<String> lines = font.split(getMessage(), maxWidth);
        return lines.size() > maxRows ? lines.subList(0, maxRows) : lines;
    }

    private void updateSize() {
        List<String> lines = lines();
        int w = 0;
        for (String line : lines) w = Math.max(w, font.width(line));
        setSize(w, lines.size() * font.lineHeight);
    }
}
