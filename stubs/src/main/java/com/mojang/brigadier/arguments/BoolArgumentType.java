// Stand-in for Brigadier's BoolArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class BoolArgumentType implements ArgumentType<Boolean> {
    private static final BoolArgumentType INSTANCE = new BoolArgumentType();

    private BoolArgumentType() {
    }

    public static BoolArgumentType bool() {
        return INSTANCE;
    }

    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        return reader.readBoolean();
    }

    @Override
    public String toString() {
        return "bool()";
    }
}
