// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import java.util.function.BooleanSupplier;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public static final int DEFAULT_WIDTH = 150;
    public static final int DEFAULT_HEIGHT = 20;

    protected final OnPress onPress;
    private BooleanSupplier overrideRenderHighlightedSprite = () -> false;

    protected Button(int width, int height, Component message, OnPress onPress) {
        super(0, 0, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected void onClick() {
        onPress();
    }

    public void setOverrideRenderHighlightedSprite(BooleanSupplier highlighted) {
        this.overrideRenderHighlightedSprite = highlighted;
    }

    public boolean isHighlighted() {
        return overrideRenderHighlightedSprite.getAsBoolean();
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Always places the button at 0,0, while the real builder also takes a position, bounds
         * and tooltip.
         */
        public Button build() {
            return new Button(width, height, message, onPress);
        }
    }
}
