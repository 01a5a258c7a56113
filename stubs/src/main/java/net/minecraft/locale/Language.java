// Stand-in for Minecraft's Language: the en_us strings of every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Map<String, String> strings;

    private Language() {
    }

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
