// Stand-in for Minecraft's Button: a clickable widget that runs its OnPress action; press() clicks it as a player would.
package net.minecraft.client.gui.components;

import java.util.function.BooleanSupplier;
import net.minecraft.network.chat.Component;
import org.jspecify.annotations.Nullable;

public class Button extends AbstractWidget {
    public static final int DEFAULT_WIDTH = 150;
    public static final int DEFAULT_HEIGHT = 20;

    protected final OnPress onPress;
    private BooleanSupplier overrideRenderHighlightedSprite = () -> false;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, @Nullable Tooltip tooltip) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        setTooltip(tooltip);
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
        private @Nullable Tooltip tooltip;
        private int x;
        private int y;
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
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

        public Builder bounds(int x, int y, int width, int height) {
            return pos(x, y).size(width, height);
        }

        public Builder tooltip(@Nullable Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress, tooltip);
        }
    }
}
