// Stand-in for Minecraft's FireworkExplosion.
package net.minecraft.world.item.component;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.ints.*;

import java.util.*;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    private static final Codec<IntList> COLOR_LIST_CODEC = Codec.INT.listOf().xmap(IntArrayList::new, List::copyOf);
    public static final Codec<FireworkExplosion> CODEC = RecordCodecBuilder.create(i -> i.group(
            Shape.CODEC.fieldOf("shape").forGetter(FireworkExplosion::shape),
            COLOR_LIST_CODEC.optionalFieldOf("colors", IntList.of()).forGetter(FireworkExplosion::colors),
            COLOR_LIST_CODEC.optionalFieldOf("fade_colors", IntList.of()).forGetter(FireworkExplosion::fadeColors),
            Codec.BOOL.optionalFieldOf("has_trail", false).forGetter(FireworkExplosion::hasTrail),
            Codec.BOOL.optionalFieldOf("has_twinkle", false).forGetter(FireworkExplosion::hasTwinkle)
    ).apply(i, FireworkExplosion::new));

    public enum Shape {
        SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST;

        public static final Codec<Shape> CODEC = Codec.STRING.comapFlatMap(Shape::byName, Shape::getSerializedName);

        public String getSerializedName() {
            return this.name().toLowerCase(Locale.ROOT);
        }

        private static DataResult<Shape> byName(String name) {
            for (Shape shape : values()) {
                if (shape.getSerializedName().equals(name)) {
                    return DataResult.success(shape);
                }
            }
            return DataResult.error(() -> "Unknown firework shape: " + name);
        }
    }
}
