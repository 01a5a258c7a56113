// Stand-in for Minecraft's ItemLore.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
    public static final Codec<ItemLore> CODEC = DataComponents.COMPONENT_CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);

    /**
     * No 256-line limit here, unlike Minecraft.
     */
    public ItemLore {
        lines = List.copyOf(lines);
    }
}
