// Stand-in for Minecraft's CommandBuildContext: registry access for building commands.
package net.minecraft.commands;

import net.minecraft.core.RegistryAccess;

public record CommandBuildContext(RegistryAccess registries) {
}
