// Stand-in for Minecraft's CommandBlock: an unbreakable block reserved to operators.
package net.minecraft.world.level.block;

public class CommandBlock extends Block implements GameMasterBlock {
    public CommandBlock(Properties properties) {
        super(properties);
    }
}
