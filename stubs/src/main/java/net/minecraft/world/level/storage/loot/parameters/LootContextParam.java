// Stand-in for Minecraft's LootContextParam.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;

public final class LootContextParam<T> {
    private final Identifier name;

    public LootContextParam(Identifier name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<parameter " + this.name + ">";
    }
}
