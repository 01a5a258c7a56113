// Stand-in for Minecraft's Checkbox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private static final int BOX_SIZE = 17;
    private static final int SPACING = 4;

    private boolean selected;
    private final OnValueChange onValueChange;

    Checkbox(int width, Component message, boolean selected, OnValueChange onValueChange) {
        super(0, 0, width, BOX_SIZE, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    public void onPress() {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    protected void onClick() {
        onPress();
    }

    @FunctionalInterface
    public interface OnValueChange {
        OnValueChange NOP = (checkbox, value) -> {};

        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private boolean selected;
        private OnValueChange onValueChange = OnValueChange.NOP;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        /**
         * Always at 0,0; the real builder also takes a position and a tooltip.
         */
        public Checkbox build() {
            return new Checkbox(BOX_SIZE + SPACING + font.width(message), message, selected, onValueChange);
        }
    }
}
