// Stand-in for Minecraft's Fireworks.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
    public static final Codec<Fireworks> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, 255).optionalFieldOf("flight_duration", 0).forGetter(Fireworks::flightDuration),
            FireworkExplosion.CODEC.listOf().optionalFieldOf("explosions", List.of()).forGetter(Fireworks::explosions)
    ).apply(i, Fireworks::new));

    public Fireworks {
        if (explosions.size() > 256) {
            throw new IllegalArgumentException("Got " + explosions.size() + " explosions, but maximum is 256");
        }
        explosions = List.copyOf(explosions);
    }
}
