// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return this.block;
    }

    @Override
    public String getDescriptionId() {
        Identifier itemId = BuiltInRegistries.ITEM.getKey(this);
        return itemId == null || itemId.equals(BuiltInRegistries.BLOCK.getKey(this.block)) ? this.block.getDescriptionId() : super.getDescriptionId();
    }
}
