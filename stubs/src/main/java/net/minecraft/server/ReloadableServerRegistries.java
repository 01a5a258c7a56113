// Stand-in for Minecraft's ReloadableServerRegistries: loot tables by key.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    public LootTable getLootTable(ResourceKey<LootTable> key) {
        return LootTable.byKey(key);
    }
}
