// Stand-in for Minecraft's AbstractLayout.
package net.minecraft.client.gui.layouts;

public abstract class AbstractLayout implements Layout {
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected AbstractLayout(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setX(int x) {
        int dx = x - this.x;
        this.x = x;
        visitChildren(c -> c.setX(c.getX() + dx));
    }

    @Override
    public void setY(int y) {
        int dy = y - this.y;
        this.y = y;
        visitChildren(c -> c.setY(c.getY() + dy));
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    protected record Cell(LayoutElement element, LayoutSettings settings) {
        int outerWidth() {
            return element.getWidth() + settings.paddingLeft + settings.paddingRight;
        }

        int outerHeight() {
            return element.getHeight() + settings.paddingTop + settings.paddingBottom;
        }

        void place(int cellX, int cellY, int cellWidth, int cellHeight) {
            int innerW = cellWidth - settings.paddingLeft - settings.paddingRight;
            int innerH = cellHeight - settings.paddingTop - settings.paddingBottom;
            // Rounds the alignment offset, so centring a 5-wide child in 10 gives 3, where
            // Minecraft's floor gives 2.
            element.setX(cellX + settings.paddingLeft + Math.round((innerW - element.getWidth()) * settings.xAlignment));
            element.setY(cellY + settings.paddingTop + Math.round((innerH - element.getHeight()) * settings.yAlignment));
        }
    }
}
