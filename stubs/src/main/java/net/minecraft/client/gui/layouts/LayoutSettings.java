// Stand-in for Minecraft's LayoutSettings.
package net.minecraft.client.gui.layouts;

/**
 * Only horizontal padding and alignment can be set here; the real settings also set vertical
 * padding and alignment.
 */
public class LayoutSettings {
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public float xAlignment;
    public float yAlignment;

    public static LayoutSettings defaults() {
        return new LayoutSettings();
    }

    public LayoutSettings copy() {
        LayoutSettings s = new LayoutSettings();
        s.paddingLeft = paddingLeft;
        s.paddingTop = paddingTop;
        s.paddingRight = paddingRight;
        s.paddingBottom = paddingBottom;
        s.xAlignment = xAlignment;
        s.yAlignment = yAlignment;
        return s;
    }

    public LayoutSettings paddingHorizontal(int padding) {
        paddingLeft = padding;
        paddingRight = padding;
        return this;
    }

    public LayoutSettings alignHorizontally(float alignment) {
        xAlignment = alignment;
        return this;
    }

    public LayoutSettings alignHorizontallyCenter() {
        return alignHorizontally(0.5F);
    }
}
