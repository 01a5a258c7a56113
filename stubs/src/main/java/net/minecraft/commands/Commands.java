// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.gamerules.GameRule;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // The host's /gamerule <rule> <value>.
    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> gamerule = literal("gamerule");
        BuiltInRegistries.GAME_RULE.forEach(rule -> gamerule.then(rule(rule)));
        this.dispatcher.register(gamerule);
    }

    @SuppressWarnings("unchecked")
    private static <T> LiteralArgumentBuilder<CommandSourceStack> rule(GameRule<T> rule) {
        // Each rule has only the set form here, with no query when the value is left off and no
        // feedback message, unlike the game's /gamerule.
        return literal(BuiltInRegistries.GAME_RULE.getKey(rule).toString()).then(argument("value", rule.argument()).executes(c -> {
            c.getSource().getServer().getGameRules().set(rule, (T) c.getArgument("value", Object.class), c.getSource().getServer());
            return 1;
        }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return this.dispatcher;
    }

    // Runs a typed command line; a syntax error is sent back in red, with the place it stopped, as the game does.
    public int performPrefixedCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return this.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(e.getRawMessage() instanceof Component c ? c : Component.literal(e.getRawMessage().getString()));
            if (e.getContext() != null) {
                source.sendFailure(Component.literal(e.getContext()));
            }
            return 0;
        }
    }

    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
