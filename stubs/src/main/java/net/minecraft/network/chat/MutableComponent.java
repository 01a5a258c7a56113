// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translated;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text, boolean translated, Object[] args) {
        this.text = text;
        this.translated = translated;
        this.args = args;
    }

    public String getKey() {
        return this.text;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public boolean isTranslatable() {
        return this.translated;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && this.translated == c.translated && this.text.equals(c.text)
                && Arrays.equals(this.args, c.args) && this.siblings.equals(c.siblings) && this.color == c.color;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode() * 31 + this.siblings.hashCode();
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (this.translated) {
            Object[] plain = Arrays.stream(this.args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
            try {
                // Formats with String.format, so any Java specifier works here, while the game's
                // translations accept only %s and indexed forms such as %1$s.
                out.append(String.format(Language.get(this.text), plain));
            } catch (IllegalFormatException e) {
                out.append(this.text);
            }
        } else {
            out.append(this.text);
        }
        for (Component sibling : this.siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(this.text, this.translated, this.args);
        copy.siblings.addAll(this.siblings);
        copy.color = this.color;
        return copy;
    }

    public MutableComponent append(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return this.append(Component.literal(text));
    }

    /**
     * Only color formats are kept and the others are dropped, where the game applies bold, italic
     * and the rest to the style too.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            if (format.isColor()) {
                this.color = format;
            }
        }
        return this;
    }

    @Override
    public List<Component> getSiblings() {
        return this.siblings;
    }

    @Override
    public ChatFormatting getColor() {
        return this.color;
    }

    @Override
    public String toString() {
        return this.getString();
    }
}
