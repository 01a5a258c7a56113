// Stand-in for Brigadier's LiteralMessage.
package com.mojang.brigadier;

public record LiteralMessage(String string) implements Message {
    public String getString() {
        return this.string;
    }

    @Override
    public String toString() {
        return this.string;
    }
}
