package com.zenrevan.blockmimic.world;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.config.MimicMode;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/**
 * Per-world saved state: the mode the world plays in, and whether the world's first boss kill has
 * already been celebrated.
 */
public final class BlockMimicWorldState extends SavedData {
    /**
     * Both fields are optional, so a save missing them loads with no mode and no boss kill
     * recorded.
     */
    public static final Codec<BlockMimicWorldState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            MimicMode.CODEC.optionalFieldOf("mode").forGetter(state -> Optional.ofNullable(state.mode)),
            Codec.BOOL.optionalFieldOf("first_boss_killed", false).forGetter(state -> state.firstBossKilled)
    ).apply(instance, BlockMimicWorldState::new));
    /**
     * No data fixer type: this saved data is not level data, so no level fixers run on it.
     */
    public static final SavedDataType<BlockMimicWorldState> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("blockmimic", "mode"),
            BlockMimicWorldState::new,
            CODEC,
            null
    );

    private @Nullable MimicMode mode;
    private boolean firstBossKilled;

    public BlockMimicWorldState() {
    }

    /**
     * An empty Optional is stored as null so that chosen() can report that no mode has been picked
     * yet.
     */
    private BlockMimicWorldState(Optional<MimicMode> mode, boolean firstBossKilled) {
        this.mode = mode.orElse(null);
        this.firstBossKilled = firstBossKilled;
    }

    /** The mode this world chose, or {@code null} if none has been chosen yet. */
    public static @Nullable MimicMode chosen(MinecraftServer server) {
        // Uses get rather than computeIfAbsent, so reading the mode never creates saved data.
        BlockMimicWorldState state = server.getDataStorage().get(TYPE);
        return state == null ? null : state.mode;
    }

    /** True when the world has not chosen a mode yet. */
    public static boolean needsPicking(MinecraftServer server) {
        return chosen(server) == null;
    }

    /** The mode in effect — the world's own choice, or the config's when none is chosen. */
    public static MimicMode effective(MinecraftServer server) {
        MimicMode chosen = chosen(server);
        // The config fallback is read on every call, so config changes apply to worlds that have
        // not chosen a mode.
        return chosen != null ? chosen : MimicMode.fromConfig(BlockMimicConfig.get());
    }

    /** Records the world's choice. Writing an equal value leaves the save untouched. */
    public static void choose(MinecraftServer server, MimicMode mode) {
        // Creates the saved data on first write; setDirty only runs when the value actually
        // changes, so equal writes cause no save.
        BlockMimicWorldState state = server.getDataStorage().computeIfAbsent(TYPE);
        if (state.mode != mode) {
            state.mode = mode;
            state.setDirty();
        }
    }

    /** Returns {@code true} once, for the first boss kill that should fire the celebration. */
    public static boolean claimFirstBossKill(MinecraftServer server) {
        // Checking and setting the flag within one call makes sure only the first caller gets
        // true, so the celebration fires once per world.
        BlockMimicWorldState state = server.getDataStorage().computeIfAbsent(TYPE);
        if (state.firstBossKilled) {
            return false;
        }
        state.firstBossKilled = true;
        state.setDirty();
        return true;
    }

    /** Overwrites the world's mode; {@code null} leaves the world without a choice. */
    public static void reset(MinecraftServer server, @Nullable MimicMode mode) {
        BlockMimicWorldState state = server.getDataStorage().computeIfAbsent(TYPE);
        // Unlike choose, this always marks the data dirty, even when the mode is unchanged.
        state.mode = mode;
        state.setDirty();
    }
}
