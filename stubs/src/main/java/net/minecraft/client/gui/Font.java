// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;
    public static final int CHAR_WIDTH = 6;

    /**
     * Every code point counts as six pixels, unlike the real font, which measures each glyph's own
     * advance.
     */
    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public List<String> split(Component text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && width(candidate) > maxWidth) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
