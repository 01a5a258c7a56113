// Stand-in for Minecraft's DataFixTypes: names which data fixer would upgrade saved data (none run here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL, SAVED_DATA_COMMAND_STORAGE
}
