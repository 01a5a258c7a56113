// Stand-in for Fabric Loader.
package net.fabricmc.loader.impl;

import com.google.gson.*;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.fabricmc.api.*;
import org.spongepowered.asm.mixin.Mixins;

public final class FabricLoaderImpl {
    private FabricLoaderImpl() {
    }

    public static void launch(boolean client) {
        Platform.setEnvironment(client ? Env.CLIENT : Env.SERVER);
        ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject mod : mods) {
            if (!mod.has("mixins")) continue;
            for (JsonElement mixin : mod.getAsJsonArray("mixins")) {
                if (mixin.isJsonPrimitive()) {
                    Mixins.addConfiguration(mixin.getAsString());
                } else {
                    JsonObject entry = mixin.getAsJsonObject();
                    String env = entry.has("environment") ? entry.get("environment").getAsString() : "*";
                    if (env.equals("*") || env.equals(client ? "client" : "server")) {
                        Mixins.addConfiguration(entry.get("config").getAsString());
                    }
                }
            }
        }
        for (JsonObject mod : mods) {
            for (ModInitializer init : entrypoints(mod, "main", ModInitializer.class, loader)) init.onInitialize();
        }
        if (!client) return;
        for (JsonObject mod : mods) {
            for (ClientModInitializer init : entrypoints(mod, "client", ClientModInitializer.class, loader)) {
                init.onInitializeClient();
            }
        }
    }

    private static <T> List<T> entrypoints(JsonObject mod, String key, Class<T> type, ClassLoader loader) {
        List<T> result = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(key)) return result;
        for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
            // Fabric Loader also accepts Class::member entries that name a static field or method;
            // this stub treats the whole string as a class name and calls its no-argument
            // constructor.
            String name = entry.isJsonPrimitive() ? entry.getAsString() : entry.getAsJsonObject().get("value").getAsString();
            try {
                result.add(type.cast(Class.forName(name, true, loader).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + key + " entrypoint " + name, e);
            }
        }
        return result;
    }
}
