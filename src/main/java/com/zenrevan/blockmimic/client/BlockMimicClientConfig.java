package com.zenrevan.blockmimic.client;

import com.zenrevan.blockmimic.BlockMimicMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side preferences that need to survive between sessions (UX toggles, not the
 * balance knobs in {@link com.zenrevan.blockmimic.config.BlockMimicConfig}). Plain GSON
 * JSON in the config folder.
 */
@OnlyIn(Dist.CLIENT)
public final class BlockMimicClientConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final String FILE_NAME = "blockmimic-client.json";

    /**
     * Volatile because load replaces the whole object and readers may be on another thread; fields
     * of the current instance are still changed in place.
     */
    private static volatile BlockMimicClientConfig instance = new BlockMimicClientConfig();

    /** Whether the mimic's face is shown. */
    public boolean showFace = true;

    public static BlockMimicClientConfig get() {
        return instance;
    }

    public static Path path() {
        return Platform.getConfigFolder().resolve(FILE_NAME);
    }

    /** Loads the client config, falling back to defaults when the file is missing or unreadable. */
    public static void load() {
        // Starts from defaults, so a missing file, an empty file that parses to null, or a read
        // error all leave showFace true.
        BlockMimicClientConfig config = new BlockMimicClientConfig();
        Path path = path();
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                BlockMimicClientConfig parsed = GSON.fromJson(reader, BlockMimicClientConfig.class);
                if (parsed != null) {
                    config = parsed;
                }
            } catch (Exception e) {
                BlockMimicMod.LOGGER.error("Failed to read {}, using defaults", path, e);
            }
        }
        // Swapped in only after parsing ends, so readers never see a half-read config.
        instance = config;
    }

    /** Persists the face toggle for later sessions. */
    public static void setShowFace(boolean value) {
        // Set in memory before the write, so the toggle still applies this session if saving
        // fails.
        instance.showFace = value;
        save();
    }

    private static void save() {
        Path path = path();
        try {
            // Creates the config folder first because the writer fails if the parent directory is
            // missing.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, writer);
            }
        } catch (Exception e) {
            BlockMimicMod.LOGGER.error("Failed to write {}", path, e);
        }
    }
}
