// Stand-in for Architectury's CommandRegistrationEvent.
package dev.architectury.event.events.common;

import com.mojang.brigadier.CommandDispatcher;
import dev.architectury.event.*;
import net.minecraft.commands.*;

@FunctionalInterface
public interface CommandRegistrationEvent {
    Event<CommandRegistrationEvent> EVENT = EventFactory.createLoop(CommandRegistrationEvent.class);

    void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registry,
            Commands.CommandSelection selection);
}
