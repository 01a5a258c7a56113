package com.zenrevan.blockmimic.stat;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.registry.ModBlockTags;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Resolves a block into its mimic's stats, reconciling the hardness formula with
 * anything content pins instead: datapack overrides and the curated tag sets
 * (boss, always, blacklist, rarity, archetype). Static profiles are cached per
 * block; difficulty multiplies on top at resolve time.
 */
public final class MimicStatResolver {

	/**
	 * Keyed by block, so all states of a block share one profile, built from whichever state came
	 * first.
	 */
	private static final Map<Block, Profile> PROFILES = new ConcurrentHashMap<>();

	private MimicStatResolver() {}

	/** Drop cached profiles — a /reload may have changed overrides or tags. */
	public static void clearCache() {
		PROFILES.clear();
	}

	public static boolean isEligible(final ServerLevel level, final BlockState state) {
		return ineligibleReason(level, state) == null;
	}

	/** Why this block can't be mimicked, as a translation key — or null when it can. */
	public static @Nullable String ineligibleReason(final ServerLevel level, final BlockState state) {
		if (state.isAir()) return "blockmimic.check.air";
		if (state.is(ModBlockTags.BLACKLIST)) return "blockmimic.check.blacklist";
		if (state.getBlock() instanceof LiquidBlock) return "blockmimic.check.liquid";
		// Double blocks and beds are excluded unless the double-block tag opts them in.
		final boolean splitSafe = state.is(ModBlockTags.DOUBLE_BLOCK);
		// Checked on the property, not the value, so both halves of a door or bed are rejected.
		if (!splitSafe && (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
				|| state.hasProperty(BlockStateProperties.BED_PART))) {
			return "blockmimic.check.double_block";
		}
		// Blocks with their own playerDestroy logic are excluded unless the same tag opts them in.
		if (!splitSafe && overridesPlayerDestroy(state.getBlock()))
			return "blockmimic.check.own_logic";
		// Indestructible blocks (hardness < 0) are never eligible.
		final double hardness = state.getBlock().defaultDestroyTime();
		// Must precede the hardness-threshold check so unbreakable blocks report their own reason.
		if (hardness < 0.0) return "blockmimic.check.unbreakable";
		if (!MimicFormula.isEligibleHardness(BlockMimicConfig.get(), hardness)) return "blockmimic.check.too_soft";
		// Containers, spawners and extended pistons are excluded.
		if (state.hasBlockEntity() && holdsItems(level, state)) return "blockmimic.check.container";
		if (state.hasProperty(BlockStateProperties.EXTENDED) && state.getValue(BlockStateProperties.EXTENDED))
			return "blockmimic.check.extended_piston";
		return null;
	}

	/** Whether a fresh block entity for this block is a container or a spawner. */
	private static boolean holdsItems(final ServerLevel level, final BlockState state) {
		final BlockEntity probe = state.hasBlockEntity() && state.getBlock() instanceof EntityBlock entityBlock
				? entityBlock.newBlockEntity(BlockPos.ZERO, state) : null;
		return probe instanceof Container || probe instanceof SpawnerBlockEntity;
	}

	/**
	 * Whether {@code playerDestroy} is declared by a class below {@link Block} in
	 * this block's hierarchy.
	 */
	private static boolean overridesPlayerDestroy(final Block block) {
		try {
			return block.getClass()
					.getMethod("playerDestroy",
							ServerLevel.class, ServerPlayer.class, BlockPos.class, BlockState.class,
							BlockEntity.class, ItemStack.class)
					.getDeclaringClass() != Block.class;
		} catch (final NoSuchMethodException | SecurityException | LinkageError e) {
			// Any reflection failure counts as having its own logic, excluding the block.
			return true; // Unreadable — fail closed.
		}
	}

	/** Resolve the live stats for {@code state} at the given difficulty. */
	public static MimicStats stats(final ServerLevel level, final BlockState state, final Difficulty difficulty) {
		final Profile profile = profile(level, state);
		// Concurrent callers may both compute; either result is the same, so the race only wastes
		// work.
		MimicStats resolved = profile.byDifficulty()[difficulty.ordinal()];
		if (resolved == null) {
			resolved = compute(profile, BlockMimicConfig.get(), difficulty);
			profile.byDifficulty()[difficulty.ordinal()] = resolved;
		}
		return resolved;
	}

	/** Stat multiplier for a difficulty; the peaceful one comes from the config. */
	public static double difficultyMultiplier(final BlockMimicConfig cfg, final Difficulty difficulty) {
		return switch (difficulty) {
			case PEACEFUL -> cfg.peacefulMultiplier;
			case EASY -> MimicFormula.EASY_MULTIPLIER;
			case NORMAL -> MimicFormula.NORMAL_MULTIPLIER;
			case HARD -> MimicFormula.HARD_MULTIPLIER;
		};
	}

	/** How many deterministic loot samples probe the block's drops. */
	private static final int RARITY_LOOT_SAMPLES = 8;
	/**
	 * A fixed seed makes the sampled rarity repeatable for a block across runs.
	 */
	private static final long RARITY_LOOT_SEED = 1592635660L;

	/**
	 * Rarity from, in order: the override, a rarity tag, what breaking the block
	 * yields (capped at {@link MimicFormula#MAX_INFERRED_RARITY}), and finally the
	 * ores tag.
	 */
	public static int resolveRarity(final ServerLevel level, final BlockState state, final @Nullable MimicOverride override) {
		// Override rarity is clamped even though its codec already limits it to 0..4.
		if (override != null && override.rarity().isPresent()) return MimicFormula.clampRarity(override.rarity().get());
		final int fromTag = ModBlockTags.tagRarity(state);
		// A tag rarity of -1 or lower means no tag applies.
		if (fromTag >= 0) return fromTag;
		final int fromLoot = dropRarity(level, state);
		// Loot alone never exceeds 3, so rarity 4 comes only from an override or tag.
		if (fromLoot > 0) return Math.min(fromLoot, MimicFormula.MAX_INFERRED_RARITY);
		return state.is(ModBlockTags.C_ORES) ? 1 : 0;
	}

	/**
	 * Best item tier among sampled loot-table drops; when nothing drops, the
	 * tier of the block's own item.
	 */
	private static int dropRarity(final ServerLevel level, final BlockState state) {
		int best = 0;
		boolean rolled = false;
		final var tableKey = state.getBlock().getLootTable();
		if (tableKey.isPresent()) {
			try {
				final LootTable table = level.getServer().reloadableRegistries().getLootTable(tableKey.get());
				final LootParams params = new LootParams.Builder(level)
						.withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
						.withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
						.withParameter(LootContextParams.BLOCK_STATE, state)
						.create(LootContextParamSets.BLOCK);
				final RandomSource random = RandomSource.create(RARITY_LOOT_SEED);
				for (int i = 0; i < RARITY_LOOT_SAMPLES; i++) {
					for (final ItemStack stack : table.getRandomItems(params, random)) {
						if (stack.isEmpty()) continue;
						rolled = true;
						best = Math.max(best, tier(stack.getOrDefault(DataComponents.RARITY, Rarity.COMMON)));
					}
				}
			} catch (final RuntimeException e) {
				// Partial results from a failed roll are discarded as well.
				best = 0; // Loot evaluation can throw — fall back below.
				rolled = false;
			}
		}
		if (rolled) return best;
		// No loot rolled: use the rarity of the block's own item.
		final Item item = state.getBlock().asItem();
		// Blocks with no item read as rarity 0.
		return item == Items.AIR ? 0 : tier(item.components().getOrDefault(DataComponents.RARITY, Rarity.COMMON));
	}

	private static int tier(final Rarity itemRarity) {
		return switch (itemRarity) {
			case COMMON -> 0;
			case UNCOMMON -> 1;
			case RARE -> 2;
			case EPIC -> 3;
		};
	}

	// --- Profiles (per block) ---

	private record Profile(
			double hardness, double resistance, int rarity, boolean boss, boolean always, boolean ambush,
			boolean netheriteBoss, boolean flimsy, boolean frail, @Nullable MimicArchetype archetype,
			@Nullable MimicOverride override, MimicStats[] byDifficulty) {}

	private static Profile profile(final ServerLevel level, final BlockState state) {
		// Profiles and their per-difficulty stats are dropped whenever the config object changes.
		final BlockMimicConfig cfg = BlockMimicConfig.get();
		// Identity check: a reloaded config object clears every profile even if its values match.
		if (cachedFor != cfg) {
			PROFILES.clear();
			cachedFor = cfg;
		}
		// The profile caches the override and tags found at creation, so it relies on clearCache
		// after reload.
		return PROFILES.computeIfAbsent(state.getBlock(), block -> createProfile(level, state, cfg));
	}

	private static volatile BlockMimicConfig cachedFor;

	private static Profile createProfile(final ServerLevel level, final BlockState state, final BlockMimicConfig cfg) {
		final Block block = state.getBlock();
		final double hardness = block.defaultDestroyTime();
		final double resistance = block.getExplosionResistance();
		final MimicOverride override = MimicStatOverrides.find(state);
		final int rarity = resolveRarity(level, state, override);
		return new Profile(hardness, resistance, rarity,
				state.is(ModBlockTags.BOSS),
				state.is(ModBlockTags.ALWAYS),
				state.is(ModBlockTags.AMBUSH),
				state.is(ModBlockTags.NETHERITE_BOSS),
				state.is(ModBlockTags.FLIMSY),
				state.is(ModBlockTags.FRAIL),
				ModBlockTags.tagArchetype(state),
				override,
				new MimicStats[Difficulty.values().length]);
	}

	/**
	 * Flimsy and frail blocks scale down curve-derived stats. Soft blocks and
	 * stats pinned by an override are left alone.
	 */
	private static double tierCut(final BlockMimicConfig cfg, final Profile p, final boolean soft, final boolean noOverride) {
		// Returns 1 when the stat is soft or comes from an override.
		if (soft || !noOverride) return 1.0;
		// Flimsy takes priority when a block carries both tags.
		return p.flimsy() ? cfg.flimsyStatMultiplier : p.frail() ? cfg.frailStatMultiplier : 1.0;
	}

	private static MimicStats compute(final Profile p, final BlockMimicConfig cfg, final Difficulty difficulty) {
		final MimicOverride o = p.override();
		final int rarity = p.rarity();
		final double multiplier = difficultyMultiplier(cfg, difficulty);
		final double bossFactor = p.boss() ? MimicFormula.BOSS_MULTIPLIER : 1.0;
		final boolean soft = MimicFormula.isSoft(cfg, p.hardness());

		final double healthCut = tierCut(cfg, p, soft, o == null || o.health().isEmpty());
		final double attackCut = tierCut(cfg, p, soft, o == null || o.attack().isEmpty());
		// Ambush blocks scale health and attack by their own multipliers.
		final double ambushHealth = healthCut * (p.ambush() ? cfg.ambushHealthMultiplier : 1.0);
		final double ambushAttack = attackCut * (p.ambush() ? cfg.ambushAttackMultiplier : 1.0);
		double health = ambushHealth * (o != null && o.health().isPresent()
				? o.health().get() * multiplier * bossFactor
				: MimicFormula.health(cfg, p.hardness(), rarity, multiplier, p.boss()));
		// Applied after the curve's caps, so it can push health past them.
		if (p.netheriteBoss() && cfg.netheriteBossEnabled) {
			health *= cfg.netheriteBossHealthMultiplier; // Applies to overridden health too.
		}
		final double attack = ambushAttack * (o != null && o.attack().isPresent()
				? o.attack().get() * multiplier * bossFactor
				: MimicFormula.attack(cfg, p.hardness(), rarity, multiplier, p.boss()));

		final MimicArchetype archetype = p.archetype() != null
				? p.archetype() : MimicArchetype.fallback(p.hardness(), rarity);
		final double speed = o != null && o.speed().isPresent()
				? o.speed().get()
				: MimicFormula.speed(cfg, p.hardness());
		// Always-emerge beats every chance formulation; otherwise content chance > hardness formula.
		final double chance = p.always() ? 1.0
				: o != null && o.chance().isPresent()
				? o.chance().get()
				: MimicFormula.chance(cfg, p.hardness(), rarity);
		// Rarity 2 and up glows unless an override says otherwise.
		final boolean glowing = o != null && o.glowing().isPresent()
				? o.glowing().get()
				: rarity >= 2;

		return new MimicStats(rarity, p.boss(), soft, archetype,
				MimicFormula.levity(cfg, p.hardness()),
				Math.max(1.0, health), Math.max(0.0, attack), MimicFormula.armor(p.resistance()),
				speed, MimicFormula.knockbackResistance(p.hardness()), chance,
				glowing, rarity >= MimicFormula.MAX_RARITY || p.boss());
	}
}
