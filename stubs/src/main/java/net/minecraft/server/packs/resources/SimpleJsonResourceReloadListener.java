// Stand-in for Minecraft's SimpleJsonResourceReloadListener.
package net.minecraft.server.packs.resources;

import java.io.Reader;
import java.util.*;

import com.google.gson.*;
import com.mojang.serialization.*;
import net.minecraft.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.*;

public abstract class SimpleJsonResourceReloadListener<T> implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        Map<Identifier, T> values = new HashMap<>();
        this.lister.listMatchingResources(manager).forEach((file, resource) -> {
            Identifier id = this.lister.fileToId(file);
            try (Reader reader = resource.openAsReader()) {
                JsonElement json = JsonParser.parseReader(reader);
                var result = this.codec.parse(JsonOps.INSTANCE, json);
                result.result().ifPresent(value -> values.put(id, value));
                result.error().ifPresent(error -> LOGGER.error("Couldn't parse data file '{}' from '{}': {}", id, file, error.message()));
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file '{}' from '{}'", id, file, e);
            }
        });
        // Parsing and apply run together on the caller's thread; Minecraft's parses in a separate
        // prepare step.
        this.apply(values, manager, ProfilerFiller.EMPTY);
    }

    protected abstract void apply(Map<Identifier, T> values, ResourceManager manager, ProfilerFiller profiler);
}
