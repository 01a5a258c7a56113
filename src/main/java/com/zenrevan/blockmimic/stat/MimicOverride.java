package com.zenrevan.blockmimic.stat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.ExtraCodecs;

/**
 * A datapack file in {@code data/<ns>/blockmimic/override/}: curated mimic stats
 * for a block, pinned in content rather than derived from its hardness, loot, and
 * tags. Unset fields inherit from the hardness and rarity curves — a file can pin
 * a single stat and leave the rest alone.
 */
public record MimicOverride(
		List<ExtraCodecs.TagOrElementLocation> blocks,
		Optional<Integer> rarity,
		Optional<Double> chance,
		Optional<Double> health,
		Optional<Double> attack,
		Optional<Double> speed,
		Optional<Boolean> glowing,
		Optional<Integer> food) {
	/**
	 * Out-of-range values fail decoding of the whole file rather than being clamped.
	 */
	public static final Codec<MimicOverride> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			ExtraCodecs.compactListCodec(ExtraCodecs.TAG_OR_ELEMENT_ID).fieldOf("blocks").forGetter(MimicOverride::blocks),
			Codec.intRange(MimicFormula.MIN_RARITY, MimicFormula.MAX_RARITY).optionalFieldOf("rarity").forGetter(MimicOverride::rarity),
			Codec.doubleRange(0.0, 1.0).optionalFieldOf("chance").forGetter(MimicOverride::chance),
			Codec.doubleRange(1.0, 1024.0).optionalFieldOf("health").forGetter(MimicOverride::health),
			Codec.doubleRange(0.0, 2048.0).optionalFieldOf("attack").forGetter(MimicOverride::attack),
			Codec.doubleRange(0.0, 1.0).optionalFieldOf("speed").forGetter(MimicOverride::speed),
			Codec.BOOL.optionalFieldOf("glowing").forGetter(MimicOverride::glowing),
			Codec.intRange(0, 20).optionalFieldOf("food").forGetter(MimicOverride::food)
	).apply(instance, MimicOverride::new));
}
