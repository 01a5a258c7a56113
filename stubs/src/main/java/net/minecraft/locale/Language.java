// Stand-in for Minecraft's Language: the en_us strings of every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Language {
    private static Map<String, String> strings;

    private Language() {
    }

    public static synchronized Map<String, String> strings() {
        if (strings == null) {
            strings = new HashMap<>();
            try {
                Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/lang-index");
                files.hasMoreElements();
            } catch (IOException ignored) {
                // the index is optional
            }
            for (String ns : new String[] {"minecraft", "blockmimic"}) {
                load("assets/" + ns + "/lang/en_us.json");
            }
        }
        return strings;
    }

    private static void load(String path) {
        try {
            Enumeration<URL> files = Language.class.getClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        strings.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    public static String get(String key) {
        return strings().getOrDefault(key, key);
    }

    public static boolean has(String key) {
        return strings().containsKey(key);
    }
}
