package com.zenrevan.blockmimic.config;

import com.zenrevan.blockmimic.BlockMimicMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Server-side tunables for block mimics, persisted as {@code config/blockmimic.json}.
 *
 * <p>Files written with an older schema version are migrated on load: a default that
 * has since changed is moved to its new value when the file still holds the old one
 * (see {@link #migrate}).</p>
 */
public final class BlockMimicConfig {
    /**
     * HTML escaping is off so characters like '<' or '=' stay readable in the hand-edited file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeSpecialFloatingPointValues().create();
    private static final String FILE_NAME = "blockmimic.json";

    /** Current schema version; older files are migrated (see {@link #migrate}). */
    private static final int CURRENT_VERSION = 5;

    /** Defaults replaced in a given schema version, keyed by their old value. */
    private static final Map<Integer, Map<String, Double>> MIGRATIONS = Map.of(
            2, Map.ofEntries(
                    Map.entry("minHardness", 0.3),
                    Map.entry("hpBase", 6.0),
                    Map.entry("hpScale", 14.0),
                    Map.entry("hpCap", 80.0),
                    Map.entry("atkScale", 2.2),
                    Map.entry("rarityHpCapStep", 30.0)
            ),
            3, Map.ofEntries(
                    Map.entry("hpScale", 22.0),
                    Map.entry("hpCap", 160.0),
                    Map.entry("rarityHpCapStep", 10.0)
            ),
            4, Map.ofEntries(
                    Map.entry("bossEntranceDarknessTicks", 60.0)
            ),
            5, Map.ofEntries(
                    Map.entry("ambushHealthMultiplier", 0.7)
            )
    );

    /** Config string value meaning {@link MimicMode#DEFAULT}. */
    public static final String MODE_DEFAULT = "default";
    /** Config string value meaning {@link MimicMode#STREAMER}. */
    public static final String MODE_STREAMER = "streamer";

    /**
     * Volatile because set() replaces the whole object, which may happen on another thread while
     * get() is being read. Callers should treat the returned object as read-only, since set()
     * always stores a sanitized copy.
     */
    private static volatile BlockMimicConfig instance = new BlockMimicConfig();

    /** File schema version; older files are migrated on load (see {@link #migrate}). */
    public int configVersion = CURRENT_VERSION;

    // ---------------------------------------------------------------------------------
    // Master switch + mode
    // ---------------------------------------------------------------------------------

    /** Master toggle. */
    public boolean enabled = true;

    /**
     * The mimic mode: {@link #MODE_DEFAULT} or {@link #MODE_STREAMER}. Any other value
     * is read as the default mode.
     */
    public String mode = MODE_DEFAULT;

    /**
     * Case-insensitive, so "Streamer" also counts. Any other string, or null, means the default
     * mode.
     */
    public boolean isStreamer() {
        return MODE_STREAMER.equalsIgnoreCase(mode);
    }

    // ---------------------------------------------------------------------------------
    // Trigger
    // ---------------------------------------------------------------------------------

    /** Base probability that a block mimic spawns. */
    public double baseChance = 0.08;
    /** Upper clamp for the spawn chance. */
    public double maxChance = 0.35;
    /** Minimum block hardness for a mimic. */
    public double minHardness = 0.0;

    // ---------------------------------------------------------------------------------
    // Soft tier
    // ---------------------------------------------------------------------------------

    /** Blocks at or below this hardness are soft-tier mimics. */
    public double softMaxHardness = 0.3;
    /** Base health of a soft-tier mimic. */
    public double softHealth = 3.0;
    /** Base attack damage of a soft-tier mimic. */
    public double softAttack = 1.0;
    /** Movement speed of soft-tier mimics. */
    public double softSpeed = 0.38;
    /** Chance that a spawn is soft-tier. */
    public double softChance = 0.03;
    /** How long a soft-tier mimic lasts, in ticks. */
    public int softLifeTicks = 1200;
    /** Cap on simultaneous soft-tier mimics around a player. */
    public int maxSoftPerPlayer = 3;

    // ---------------------------------------------------------------------------------
    // Threat scaling
    // ---------------------------------------------------------------------------------

    /** Base health. */
    public double hpBase = 4.2;
    /** Health added at the top of the threat scale, on top of {@link #hpBase}. */
    public double hpScale = 15.4;
    /** Ceiling on health. */
    public double hpCap = 112.0;
    /** Base attack damage. */
    public double atkBase = 1.0;
    /** Attack damage added at the top of the threat scale. */
    public double atkScale = 3.2;
    /** Ceiling on attack damage. */
    public double atkCap = 16.0;

    /** Health added per rarity tier. */
    public double rarityHpStep = 0.35;
    /** Attack added per rarity tier. */
    public double rarityAtkStep = 0.18;
    /** Spawn chance step per rarity tier. */
    public double rarityChanceStep = 0.8;
    /** Raise of the chance cap per rarity tier. */
    public double rarityChanceCapStep = 0.15;
    /** Raise of {@link #hpCap} per rarity tier. */
    public double rarityHpCapStep = 7.0;
    /** Raise of {@link #atkCap} per rarity tier. */
    public double rarityAtkCapStep = 2.0;

    // ---------------------------------------------------------------------------------
    // Difficulty gating
    // ---------------------------------------------------------------------------------

    /** Whether mimics may spawn on Peaceful difficulty. */
    public boolean spawnOnPeaceful = true;
    /** Chance multiplier applied at Peaceful. */
    public double peacefulMultiplier = 0.5;

    // ---------------------------------------------------------------------------------
    // Caps & lifetime
    // ---------------------------------------------------------------------------------

    /** Max simultaneous block mimics per player. */
    public int maxPerPlayer = 8;
    /** Max block mimics alive across the whole server at once. */
    public int maxPerServer = 80;

    /** Max block mimics per chunk. */
    public int maxPerChunk = 4;

    /** Max mimic spawns per server tick. */
    public int maxPerTick = 3;

    /** Despawn a mimic after this many ticks alive. 6000 = 5 minutes. */
    public int lifeTicks = 6000;

    /** Allow spawning for creative-mode players. */
    public boolean spawnInCreative = false;

    /** Chance that opening a mimic container spawns the mimic. */
    public double chestAmbushChance = 0.05;
    /** A container ambusher's health multiplier. */
    public double ambushHealthMultiplier = 0.85;
    /** Stat multiplier for flimsy mimics. */
    public double flimsyStatMultiplier = 0.4;
    /** Stat multiplier for frail mimics. */
    public double frailStatMultiplier = 0.7;
    /** A container ambusher's attack multiplier. */
    public double ambushAttackMultiplier = 0.7;

    /** Whether the netherite boss is enabled. */
    public boolean netheriteBossEnabled = true;
    /** Health multiplier of the netherite boss. */
    public double netheriteBossHealthMultiplier = 3.5;
    /** Health fraction at which the boss enrages. */
    public double bossRageHealthFraction = 0.35;
    /** Whether the boss may break blocks. */
    public boolean bossBreaksBlocks = true;
    /** Darkness on the boss's entrance, in ticks. */
    public int bossEntranceDarknessTicks = 20;

    /** Chance of a bonus ore drop. */
    public double oreBonusChance = 0.35;

    /** Chance that a killed mimic drops food. */
    public double foodChance = 0.6;

    /** Most food drops per mimic. */
    public int maxFoodDrops = 4;

    /** Fallback food value. */
    public int fallbackFood = 0;

    /** Lure duration, in seconds. */
    public int lureSeconds = 60;
    /** Mimics summoned by a lure. */
    public int lureMimics = 12;
    /** Cap on mimics summoned by lures. */
    public int lureMaxMimics = 36;
    /** Cooldown between lure waves, in ticks. */
    public int lureCooldownTicks = 20;

    /**
     * Returns the live shared instance. Mutating it would bypass sanitized().
     */
    public static BlockMimicConfig get() {
        return instance;
    }

    /**
     * Stores a sanitized copy, so readers of get() only ever see clamped values.
     */
    public static void set(BlockMimicConfig config) {
        instance = config.sanitized();
    }

    public static Path path() {
        return Platform.getConfigFolder().resolve(FILE_NAME);
    }

    /**
     * Reads, migrates and sanitizes the file, then writes it back. A missing file is created with
     * defaults. An unreadable file falls back to defaults but is not overwritten, so the user's
     * broken edit stays on disk to be fixed.
     */
    public static BlockMimicConfig load() {
        Path path = path();
        BlockMimicConfig config = new BlockMimicConfig();
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                JsonElement json = JsonParser.parseReader(reader);
                migrate(json);
                // Gson keeps the field initializers for keys the JSON omits, so fields added later
                // get their defaults. A parse to null, such as an empty file, keeps the fresh
                // defaults.
                BlockMimicConfig parsed = GSON.fromJson(json, BlockMimicConfig.class);
                if (parsed != null) {
                    config = parsed;
                }
            } catch (Exception e) {
                BlockMimicMod.LOGGER.error("Failed to read {}, using defaults", path, e);
                set(config);
                return instance;
            }
        }
        set(config);
        // Rewrite so any newly-added fields show up with their current value.
        save(instance, path);
        return instance;
    }

    /**
     * Brings a file up to {@link #CURRENT_VERSION}, one version at a time. A key is
     * moved to the current default only when the file still holds the old default.
     */
    private static void migrate(JsonElement json) {
        // Non-object JSON is left alone. Gson then decides whether it parses.
        if (!json.isJsonObject()) {
            return;
        }
        JsonObject object = json.getAsJsonObject();
        // A file with no configVersion counts as version 1, so every migration step applies to it.
        int from = object.has("configVersion") ? object.get("configVersion").getAsInt() : 1;
        if (from >= CURRENT_VERSION) {
            return;
        }
        // Current defaults as JSON, to copy the new values from.
        BlockMimicConfig defaults = new BlockMimicConfig();
        JsonObject fresh = GSON.toJsonTree(defaults).getAsJsonObject();
        // Steps run in order. A key changed twice only moves if it still holds the value the
        // earlier step left. For example, hpScale holding 14.0 in a version-1 file moves straight
        // to the current 15.4, because the current default is copied, not 22.0.
        for (int step = from + 1; step <= CURRENT_VERSION; step++) {
            Map<String, Double> moved = MIGRATIONS.get(step);
            if (moved == null) {
                continue;
            }
            for (Map.Entry<String, Double> entry : moved.entrySet()) {
                String key = entry.getKey();
                // Exact double comparison is deliberate: only the literal old default counts as
                // unchanged, and any hand-tuned value stays. A non-numeric value here throws, and
                // load() then falls back to defaults.
                if (object.has(key) && object.get(key).getAsDouble() == entry.getValue()
                        && fresh.has(key)) {
                    object.add(key, fresh.get(key));
                    BlockMimicMod.LOGGER.info("Config {} moved to the new default {}", key, fresh.get(key));
                }
            }
        }
        // Stamped even when no key moved, so the steps are not rerun on the next load.
        object.addProperty("configVersion", CURRENT_VERSION);
    }

    private static void save(BlockMimicConfig config, Path path) {
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            BlockMimicMod.LOGGER.error("Failed to write {}", path, e);
        }
    }

    /**
     * Works on a copy so the receiver is unchanged. Unknown mode strings collapse to "default".
     */
    public BlockMimicConfig sanitized() {
        BlockMimicConfig c = copy();
        c.mode = c.isStreamer() ? MODE_STREAMER : MODE_DEFAULT;
        c.baseChance = clamp(c.baseChance, 0.0, 1.0);
        c.maxChance = clamp(c.maxChance, 0.0, 1.0);
        c.minHardness = Math.max(0.0, c.minHardness);
        c.softMaxHardness = Math.max(0.0, c.softMaxHardness);
        c.softHealth = Math.max(1.0, c.softHealth);
        c.softAttack = Math.max(0.0, c.softAttack);
        c.softSpeed = clamp(c.softSpeed, 0.05, 1.0);
        c.softChance = clamp(c.softChance, 0.0, 1.0);
        c.softLifeTicks = Math.max(20, c.softLifeTicks);
        c.maxSoftPerPlayer = Math.max(0, c.maxSoftPerPlayer);
        c.hpBase = Math.max(1.0, c.hpBase);
        c.hpScale = Math.max(0.0, c.hpScale);
        c.hpCap = Math.max(1.0, c.hpCap);
        c.atkBase = Math.max(0.0, c.atkBase);
        c.atkScale = Math.max(0.0, c.atkScale);
        c.atkCap = Math.max(0.0, c.atkCap);
        c.rarityHpStep = Math.max(0.0, c.rarityHpStep);
        c.rarityAtkStep = Math.max(0.0, c.rarityAtkStep);
        c.rarityChanceStep = Math.max(0.0, c.rarityChanceStep);
        c.rarityChanceCapStep = Math.max(0.0, c.rarityChanceCapStep);
        c.rarityHpCapStep = Math.max(0.0, c.rarityHpCapStep);
        c.rarityAtkCapStep = Math.max(0.0, c.rarityAtkCapStep);
        // Has a floor above zero, so Peaceful can never fully zero the chance through this
        // multiplier. Use spawnOnPeaceful to turn it off.
        c.peacefulMultiplier = Math.max(0.01, c.peacefulMultiplier);
        c.maxPerPlayer = Math.max(0, c.maxPerPlayer);
        c.maxPerServer = Math.max(0, c.maxPerServer);
        c.maxPerChunk = Math.max(0, c.maxPerChunk);
        c.maxPerTick = Math.max(0, c.maxPerTick);
        c.lifeTicks = Math.max(20, c.lifeTicks);
        c.chestAmbushChance = clamp(c.chestAmbushChance, 0.0, 1.0);
        c.flimsyStatMultiplier = clamp(c.flimsyStatMultiplier, 0.05, 4.0);
        c.frailStatMultiplier = clamp(c.frailStatMultiplier, 0.05, 4.0);
        c.ambushHealthMultiplier = clamp(c.ambushHealthMultiplier, 0.05, 4.0);
        c.ambushAttackMultiplier = clamp(c.ambushAttackMultiplier, 0.05, 4.0);
        // Routed through the double clamp so a value like 9999 becomes 600, 30 seconds at 20 ticks
        // per second.
        c.bossEntranceDarknessTicks = (int) clamp(c.bossEntranceDarknessTicks, 0.0, 600.0);
        c.netheriteBossHealthMultiplier = clamp(c.netheriteBossHealthMultiplier, 0.1, 20.0);
        c.bossRageHealthFraction = clamp(c.bossRageHealthFraction, 0.0, 0.9);
        c.oreBonusChance = clamp(c.oreBonusChance, 0.0, 1.0);
        c.foodChance = clamp(c.foodChance, 0.0, 1.0);
        c.maxFoodDrops = Math.max(0, c.maxFoodDrops);
        c.fallbackFood = Math.max(0, c.fallbackFood);
        return c;
    }

    public BlockMimicConfig copy() {
        // Deep copy by a round trip through JSON. Any field Gson skips would fall back to its
        // initializer.
        return GSON.fromJson(GSON.toJsonTree(this), BlockMimicConfig.class);
    }

    /**
     * NaN fails both comparisons and would pass through Math.max/min, so it is mapped to the
     * minimum explicitly.
     */
    private static double clamp(double value, double min, double max) {
        if (Double.isNaN(value)) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
