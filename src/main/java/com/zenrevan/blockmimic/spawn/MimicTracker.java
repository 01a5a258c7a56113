package com.zenrevan.blockmimic.spawn;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

/**
 * Live count of the Block Mimics spawned for each player, plus a per-tick spawn
 * budget shared across every player.
 */
public final class MimicTracker {

	/**
	 * Sets compare entities by identity, not equals, so two distinct mimics never merge; a
	 * player's entry is dropped once its set empties.
	 */
	private static final Map<UUID, Set<BlockMimicEntity>> BY_PLAYER = new HashMap<>();

	/** Server whose tick {@link #spawnsThisTick} was last counted against. */
	private static MinecraftServer tickServer;
	/** Game tick {@link #spawnsThisTick} was last counted against. */
	private static int tick = -1;
	private static int spawnsThisTick;

	private MimicTracker() {}

	public static void track(final BlockMimicEntity mimic, final UUID player) {
		// Adding the same mimic twice leaves the count unchanged.
		BY_PLAYER.computeIfAbsent(player, u -> Collections.newSetFromMap(new IdentityHashMap<>())).add(mimic);
	}

	public static void untrack(final BlockMimicEntity mimic, final UUID player) {
		final Set<BlockMimicEntity> set = BY_PLAYER.get(player);
		if (set != null) {
			set.remove(mimic);
			if (set.isEmpty()) BY_PLAYER.remove(player);
		}
	}

	/** Soft mimics currently alive that {@code player} owns. */
	public static int countSoftFor(final UUID player) {
		final Set<BlockMimicEntity> set = BY_PLAYER.get(player);
		if (set == null) return 0;
		// Removed entities are pruned lazily here, so counts never include a mimic that died
		// without being untracked.
		set.removeIf(Entity::isRemoved);
		int n = 0;
		for (final BlockMimicEntity mimic : set) if (mimic.isSoft()) n++;
		return n;
	}

	/** Mimics currently alive that {@code player} owns. */
	public static int countFor(final UUID player) {
		final Set<BlockMimicEntity> set = BY_PLAYER.get(player);
		if (set == null) return 0;
		set.removeIf(Entity::isRemoved);
		return set.size();
	}

	/** Every live mimic tracked on the server. */
	public static int countAll() {
		int n = 0;
		for (final Set<BlockMimicEntity> set : BY_PLAYER.values()) {
			// Emptied sets stay in the map here; only untrack drops a player's entry.
			set.removeIf(Entity::isRemoved);
			n += set.size();
		}
		return n;
	}

	/**
	 * Whether another spawn fits inside this tick's budget. The budget spans
	 * every player.
	 */
	public static boolean tickBudgetLeft(final MinecraftServer server, final int maxPerTick) {
		refreshTick(server);
		// With maxPerTick of 0 or less, no spawn ever fits.
		return spawnsThisTick < maxPerTick;
	}

	public static void recordSpawn(final MinecraftServer server) {
		refreshTick(server);
		// Refreshing first means a spawn recorded on a new tick starts that tick's count at 1, not
		// on top of the old one.
		spawnsThisTick++;
	}

	/** Forget every tracked mimic and reset the tick budget. */
	public static void clear() {
		BY_PLAYER.clear();
		tickServer = null;
		tick = -1;
		spawnsThisTick = 0;
	}

	/** Reset the spawn budget whenever a new tick (or a new server) comes around. */
	private static void refreshTick(final MinecraftServer server) {
		final int now = server.getTickCount();
		// Comparing the server as well keeps a leftover count from carrying into a new server
		// whose tick happens to match.
		if (server != tickServer || now != tick) {
			tickServer = server;
			tick = now;
			spawnsThisTick = 0;
		}
	}
}
