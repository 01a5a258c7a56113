package com.zenrevan.blockmimic.stat;

import java.util.function.IntFunction;

import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

/** Combat archetype of a mimic; {@link #fallback} picks one when nothing pins it. */
public enum MimicArchetype implements StringRepresentable {
	RUSHER("rusher"),
	CHARGER("charger"),
	SPITTER("spitter"),
	BRUISER("bruiser"),
	BOSS("boss");

	/**
	 * CLAMP maps an out-of-range id to the nearest end, so a bad stored id yields RUSHER or BOSS
	 * instead of throwing.
	 */
	public static final IntFunction<MimicArchetype> BY_ID = ByIdMap.continuous(
			Enum::ordinal, values(), ByIdMap.OutOfBoundsStrategy.CLAMP);

	private final String name;

	MimicArchetype(String name) {
		this.name = name;
	}

	@Override
	public String getSerializedName() {
		return this.name;
	}

	public String tagPath() {
		return "archetype/" + this.name;
	}

	/** Default archetype when nothing pins one: hardness then rarity decide. */
	public static MimicArchetype fallback(double hardness, int rarity) {
		// Negative hardness also lands here as RUSHER.
		if (hardness < 1.0) return RUSHER;
		// Rarity 3 and 4 both give BOSS once hardness is at least 1.
		if (rarity >= 3) return BOSS;
		return CHARGER;
	}
}
