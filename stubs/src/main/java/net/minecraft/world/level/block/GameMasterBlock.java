// Stand-in for Minecraft's GameMasterBlock: marks blocks only operators may break or use (command blocks).
package net.minecraft.world.level.block;

public interface GameMasterBlock {
}
