// Stand-in for Minecraft's Layout.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;

public interface Layout extends LayoutElement {
    void visitChildren(Consumer<LayoutElement> visitor);

    default void arrangeElements() {
        visitChildren(child -> {
            if (child instanceof Layout layout) layout.arrangeElements();
        });
    }

    @Override
    default void visitWidgets(Consumer<AbstractWidget> visitor) {
        visitChildren(child -> child.visitWidgets(visitor));
    }
}
