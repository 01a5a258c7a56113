// Stand-in for Brigadier's DynamicCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = function;
    }

    public CommandSyntaxException create(Object arg) {
        return new CommandSyntaxException(this.function.apply(arg));
    }

    public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
        return new CommandSyntaxException(this.function.apply(arg), reader.getString(), reader.getCursor());
    }
}
