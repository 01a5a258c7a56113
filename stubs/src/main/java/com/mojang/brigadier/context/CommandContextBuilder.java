// Stand-in for Brigadier's CommandContextBuilder.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.*;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;
    private int start;
    private int end;

    public CommandContextBuilder(S source, int start) {
        this.source = source;
        this.start = start;
        this.end = start;
    }

    public S getSource() {
        return this.source;
    }

    public CommandContextBuilder<S> withArgument(String name, Object value) {
        this.arguments.put(name, value);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, int start, int end) {
        if (this.nodes.isEmpty()) {
            this.start = start;
        }
        this.nodes.add(node);
        this.end = end;
        return this;
    }

    public boolean isEmptyRange() {
        return this.start == this.end;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(this.source, this.start);
        copy.arguments.putAll(this.arguments);
        copy.nodes.addAll(this.nodes);
        copy.command = this.command;
        copy.end = this.end;
        return copy;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(this.source, input, Map.copyOf(this.arguments), this.command, List.copyOf(this.nodes));
    }
}
