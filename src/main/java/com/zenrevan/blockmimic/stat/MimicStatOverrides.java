/*
 * Loads the JSON files under blockmimic/override in data packs, decoding each with MimicOverride's
 * codec. On each reload, every file's block ids and tags are resolved into an Entry, and the
 * shared list is replaced by an immutable copy. The resolver's profile cache is then cleared so
 * cached stats pick up the new overrides. find walks that list from the end, so when several files
 * match a block, the file sorting last wins.
 */
package com.zenrevan.blockmimic.stat;

import com.zenrevan.blockmimic.BlockMimicMod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Loads {@link MimicOverride} files. Lookups read an immutable snapshot rebuilt
 * on every reload.
 */
public final class MimicStatOverrides extends SimpleJsonResourceReloadListener<MimicOverride> {
	public static final Identifier ID = Identifier.fromNamespaceAndPath("blockmimic", "overrides");
	public static final String DIRECTORY = "blockmimic/override";

	private static volatile List<Entry> entries = List.of();

	public MimicStatOverrides() {
		super(MimicOverride.CODEC, FileToIdConverter.json(DIRECTORY));
	}

	@Override
	protected void apply(final Map<Identifier, MimicOverride> prepared, final ResourceManager manager,
			final ProfilerFiller profiler) {
		final List<Entry> resolved = new ArrayList<>();
		// Iterating a TreeMap makes file order deterministic by identifier, which fixes the
		// precedence find relies on.
		for (final Map.Entry<Identifier, MimicOverride> file : new TreeMap<>(prepared).entrySet()) {
			final Set<Block> blocks = new HashSet<>();
			final List<TagKey<Block>> tags = new ArrayList<>();
			for (final var location : file.getValue().blocks()) {
				if (location.tag()) {
					// Tags stay as keys, so state.is reads whatever tag contents are bound at
					// lookup time.
					tags.add(TagKey.create(Registries.BLOCK, location.id()));
				} else {
					BuiltInRegistries.BLOCK.getOptional(location.id()).ifPresentOrElse(blocks::add,
							() -> BlockMimicMod.LOGGER.warn("Override {}: unknown block {}", file.getKey(), location.id()));
				}
			}
			resolved.add(new Entry(file.getKey(), Set.copyOf(blocks), List.copyOf(tags), file.getValue()));
		}
		// A single volatile write publishes the whole new list, so readers see either the old or
		// the new list, never a half-built one.
		entries = List.copyOf(resolved);
		// Cached profiles hold the override found when they were built, so they are dropped after
		// the new list is in place.
		MimicStatResolver.clearCache();
		BlockMimicMod.LOGGER.info("Loaded {} block mimic override(s)", resolved.size());
	}

	/** The last-sorted matching file, or null when no override applies. */
	public static @Nullable MimicOverride find(final BlockState state) {
		// Reading the field once keeps the scan on one list even if a reload swaps it mid-loop.
		final List<Entry> snapshot = entries;
		for (int i = snapshot.size() - 1; i >= 0; i--) {
			if (snapshot.get(i).matches(state)) return snapshot.get(i).data();
		}
		return null;
	}

	private record Entry(Identifier source, Set<Block> blocks, List<TagKey<Block>> tags, MimicOverride data) {
		boolean matches(final BlockState state) {
			if (blocks.contains(state.getBlock())) return true;
			for (final var tag : tags) {
				if (state.is(tag)) return true;
			}
			return false;
		}
	}
}
