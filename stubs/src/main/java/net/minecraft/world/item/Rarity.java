// Stand-in for Minecraft's Rarity.
package net.minecraft.world.item;

import com.mojang.serialization.*;

import java.util.Locale;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    public static final Codec<Rarity> CODEC = Codec.STRING.comapFlatMap(Rarity::byName, Rarity::getSerializedName);
    private final ChatFormatting color;

    Rarity(ChatFormatting color) {
        this.color = color;
    }

    public String getSerializedName() {
        return this.name().toLowerCase(Locale.ROOT);
    }

    private static DataResult<Rarity> byName(String name) {
        for (Rarity rarity : values()) {
            if (rarity.getSerializedName().equals(name)) {
                return DataResult.success(rarity);
            }
        }
        return DataResult.error(() -> "Unknown rarity: " + name);
    }
}
