// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import java.io.*;
import java.util.*;

import com.google.gson.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;

public final class Language {
    private static Map<String, String> strings;

    private Language() {
    }

    /**
     * Loads only en_us once and keeps it; the game's Language is a replaceable instance from
     * getInstance.
     */
    public static synchronized Map<String, String> strings() {
        if (strings == null) {
            strings = new HashMap<>();
            new ResourceManager(PackType.CLIENT_RESOURCES.getDirectory(), List.of())
                    .listResources("lang", id -> id.getPath().equals("lang/en_us.json")).values().forEach(Language::load);
        }
        return strings;
    }

    private static void load(Resource resource) {
        try (Reader reader = resource.openAsReader()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                strings.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String get(String key) {
        return strings().getOrDefault(key, key);
    }
}
