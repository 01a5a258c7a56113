// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.*;

public class CommandContext<S> {
    private static final Map<Class<?>, Class<?>> PRIMITIVES = Map.of(int.class, Integer.class, boolean.class, Boolean.class,
            long.class, Long.class, float.class, Float.class, double.class, Double.class, byte.class, Byte.class,
            short.class, Short.class, char.class, Character.class);

    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final Command<S> command;
    private final List<CommandNode<S>> nodes;

    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command, List<CommandNode<S>> nodes) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
        this.nodes = nodes;
    }

    public S getSource() {
        return this.source;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = this.arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Class<?> boxed = PRIMITIVES.getOrDefault(clazz, clazz);
        if (!boxed.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) value;
    }
}
