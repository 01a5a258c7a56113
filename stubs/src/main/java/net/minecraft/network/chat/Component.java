// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    String getString();

    MutableComponent copy();

    List<Component> getSiblings();

    net.minecraft.ChatFormatting getColor();
}
