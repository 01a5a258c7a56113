// Stand-in for Minecraft's CommandBuildContext.
package net.minecraft.commands;

import net.minecraft.core.RegistryAccess;

public record CommandBuildContext(RegistryAccess registries) {
}
