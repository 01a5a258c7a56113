// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, null, 0, 0);

    private final @Nullable Block block;
    private final @Nullable Identifier item;
    private final int min;
    private final int max;

    public LootTable(@Nullable Block block, @Nullable Identifier item, int min, int max) {
        this.block = block;
        this.item = item;
        this.min = min;
        this.max = max;
    }

    public static LootTable forBlock(Block block) {
        return block.lootTable();
    }

    public static LootTable byKey(ResourceKey<LootTable> key) {
        Identifier id = key.identifier();
        if (!id.getPath().startsWith("blocks/")) return EMPTY;
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath().substring("blocks/".length())));
        return block == null ? EMPTY : forBlock(block);
    }

    /**
     * Drops at most one stack: the block's item, or the named item, with a count drawn evenly from
     * min to max, and the params are not read. Minecraft's tables instead roll their loot pools
     * and functions.
     */
    public List<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        if (this.block == null) return drops;
        Item dropped = this.item == null ? this.block.asItem() : BuiltInRegistries.ITEM.getValue(this.item);
        if (dropped == null || dropped == Items.AIR) return drops;
        int count = this.max > this.min ? this.min + random.nextInt(this.max - this.min + 1) : this.min;
        if (count > 0) drops.add(new ItemStack(dropped, count));
        return drops;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(params, params.getLevel().getRandom());
    }
}
