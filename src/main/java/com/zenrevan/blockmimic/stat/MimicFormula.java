package com.zenrevan.blockmimic.stat;

import com.zenrevan.blockmimic.config.BlockMimicConfig;

/** The stat curves in isolation: config and block values go in, mimic stats come out. */
public final class MimicFormula {

	/** Rarity is clamped to 0 .. 4. */
	public static final int MIN_RARITY = 0;
	public static final int MAX_RARITY = 4;
	/** Highest rarity inferred from loot tables and items. */
	public static final int MAX_INFERRED_RARITY = 3;

	// Opponent stat curves: a block's own strength scales them, with hard ceilings.
	public static final double ARMOR_DIVISOR = 8.0;
	public static final double ARMOR_MAX = 6.0;
	public static final double SPEED_MAX = 0.34;       // fastest on the softest blocks
	public static final double SPEED_MIN = 0.275;
	public static final double SPEED_FALLOFF = 0.1;    // movement speed drops with sqrt(hardness)
	public static final double KNOCKBACK_DIVISOR = 5.0;
	public static final double KNOCKBACK_MAX = 1.0;    // full knockback resistance

	// Boss stats and their caps are both multiplied by this.
	public static final double BOSS_MULTIPLIER = 2.0;

	// Per-difficulty multipliers on the stat curves.
	public static final double EASY_MULTIPLIER = 0.7;
	public static final double NORMAL_MULTIPLIER = 1.0;
	public static final double HARD_MULTIPLIER = 1.3;

	private MimicFormula() {}

	/** Clamps a possibly-malformed tag/override rarity into the valid range. */
	public static int clampRarity(final int rarity) {
		return Math.max(MIN_RARITY, Math.min(MAX_RARITY, rarity));
	}

	// --- Eligibility ---

	public static boolean isEligibleHardness(final BlockMimicConfig cfg, final double hardness) {
		// The first test rejects unbreakable blocks even when minHardness is negative.
		return hardness >= 0.0 && hardness >= cfg.minHardness;
	}

	public static boolean isSoft(final BlockMimicConfig cfg, final double hardness) {
		// Unbreakable blocks are never soft, whatever softMaxHardness holds.
		return hardness >= 0.0 && hardness < cfg.softMaxHardness;
	}

	// --- Stat curves: hardness sets the baseline, rarity and difficulty escalate ---

	/** Health from hardness, scaled by rarity and difficulty, capped per rarity. */
	public static double health(final BlockMimicConfig cfg, final double hardness, final int rarity,
			final double difficulty, final boolean boss) {
		final double base = isSoft(cfg, hardness) ? cfg.softHealth : cfg.hpBase + cfg.hpScale * root(hardness);
		// Rarity raises both value and cap, e.g. rarityHpStep 0.25 at rarity 2 scales base by 1.5;
		// health never drops below 1.
		return capBoss(base * (1.0 + cfg.rarityHpStep * rarity) * difficulty,
				cfg.hpCap + cfg.rarityHpCapStep * rarity, boss, 1.0);
	}

	/** Attack from hardness, scaled by rarity and difficulty, capped per rarity. */
	public static double attack(final BlockMimicConfig cfg, final double hardness, final int rarity,
			final double difficulty, final boolean boss) {
		final double base = isSoft(cfg, hardness) ? cfg.softAttack : cfg.atkBase + cfg.atkScale * root(hardness);
		// Attack is floored at 0, so a negative config base cannot give negative damage.
		return capBoss(base * (1.0 + cfg.rarityAtkStep * rarity) * difficulty,
				cfg.atkCap + cfg.rarityAtkCapStep * rarity, boss, 0.0);
	}

	/** Armor from the block's explosion resistance. */
	public static double armor(final double resistance) {
		// Resistance 24 gives 3.0 armor; resistance 48 or more hits the 6.0 ceiling.
		return clamp(resistance / ARMOR_DIVISOR, 0.0, ARMOR_MAX);
	}

	/** Soft blocks move fastest (0.34); the hardest ones slow down to 0.275. */
	public static double speed(final double hardness) {
		// Hardness 4 gives 0.34 / 1.2 ≈ 0.283; the floor 0.275 is reached near hardness 5.5.
		return clamp(SPEED_MAX / (1.0 + SPEED_FALLOFF * root(hardness)), SPEED_MIN, SPEED_MAX);
	}

	/** Soft blocks use the configurable soft speed; everything else follows the hardness curve. */
	public static double speed(final BlockMimicConfig cfg, final double hardness) {
		if (isSoft(cfg, hardness)) return cfg.softSpeed;
		return speed(hardness);
	}

	/**
	 * How fast the mimic moves among mimic speeds, in [0, 1]: 0 at
	 * {@link #SPEED_MIN}, 1 at the faster of the soft speed and {@link #SPEED_MAX}.
	 */
	public static double levity(final BlockMimicConfig cfg, final double hardness) {
		final double fastest = Math.max(cfg.softSpeed, SPEED_MAX);
		// Divides by zero if softSpeed and SPEED_MAX both equal SPEED_MIN, which the constants
		// rule out.
		return clamp((speed(cfg, hardness) - SPEED_MIN) / (fastest - SPEED_MIN), 0.0, 1.0);
	}

	/** Heavy slabs shrug off shoves; soft blocks get knocked everywhere. */
	public static double knockbackResistance(final double hardness) {
		// Full resistance is reached at hardness 25 (sqrt 5 / 5 = 1).
		return clamp(root(hardness) / KNOCKBACK_DIVISOR, 0.0, KNOCKBACK_MAX);
	}

	/**
	 * Mimic chance for a block. Scales with hardness and with rarity, and is
	 * capped per rarity and at 1.
	 */
	public static double chance(final BlockMimicConfig cfg, final double hardness, final int rarity) {
		if (isSoft(cfg, hardness)) return clamp(cfg.softChance * (1.0 + cfg.rarityChanceStep * rarity), 0.0,
				Math.min(1.0, cfg.maxChance + cfg.rarityChanceCapStep * rarity));
		// Hardness 0 halves baseChance; hardness 1 gives exactly baseChance; hardness 9 doubles
		// it.
		final double base = cfg.baseChance * (0.5 + 0.5 * root(hardness));
		return clamp(base * (1.0 + cfg.rarityChanceStep * rarity), 0.0,
				Math.min(1.0, cfg.maxChance + cfg.rarityChanceCapStep * rarity));
	}

	public static double experienceMultiplier(final int rarity) {
		// Rarity 4 yields three times the experience.
		return 1.0 + 0.5 * rarity;
	}

	private static double capBoss(final double value, final double cap, final boolean boss, final double min) {
		final double multiplied = boss ? value * BOSS_MULTIPLIER : value;
		final double cappedTo = boss ? cap * BOSS_MULTIPLIER : cap;
		// The boss cap is doubled along with the value, so a capped boss stays at twice a capped
		// normal one.
		return Math.max(min, Math.min(multiplied, cappedTo));
	}

	private static double root(final double hardness) {
		// Negative hardness reads as 0, avoiding NaN from sqrt.
		return Math.sqrt(Math.max(0.0, hardness));
	}

	private static double clamp(final double value, final double min, final double max) {
		return Math.max(min, Math.min(max, value));
	}
}
