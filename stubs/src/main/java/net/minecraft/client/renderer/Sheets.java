// Stand-in for Minecraft's Sheets.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.blockentity.state.ChestRenderState;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class Sheets {
    public static final Identifier CHEST_SHEET = Identifier.withDefaultNamespace("textures/atlas/chest.png");

    private Sheets() {}

    public static SpriteId chooseSprite(ChestRenderState.ChestMaterialType material, ChestType type) {
        String base = switch (material) {
            case ENDER_CHEST -> "ender";
            case CHRISTMAS -> "christmas";
            case TRAPPED -> "trapped";
            case COPPER_UNAFFECTED -> "copper";
            case COPPER_EXPOSED -> "copper_exposed";
            case COPPER_WEATHERED -> "copper_weathered";
            case COPPER_OXIDIZED -> "copper_oxidized";
            case REGULAR -> "normal";
        };
        if (material == ChestRenderState.ChestMaterialType.ENDER_CHEST) {
            type = ChestType.SINGLE;
        }
        String suffix = switch (type) {
            case SINGLE -> "";
            case LEFT -> "_left";
            case RIGHT -> "_right";
        };
        return new SpriteId(CHEST_SHEET, Identifier.withDefaultNamespace("entity/chest/" + base + suffix));
    }
}
