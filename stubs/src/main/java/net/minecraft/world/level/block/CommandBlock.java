// Stand-in for Minecraft's CommandBlock.
package net.minecraft.world.level.block;

/**
 * Unlike Minecraft's, this has no block entity or state properties.
 */
public class CommandBlock extends Block implements GameMasterBlock {
    public CommandBlock(Properties properties) {
        super(properties);
    }
}
