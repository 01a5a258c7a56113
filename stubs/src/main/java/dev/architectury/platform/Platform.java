// Stand-in for Architectury's Platform.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;

public final class Platform {
    private static Env environment = Env.SERVER;

    private Platform() {
    }

    /**
     * Architectury asks the mod loader for the game directory; this stub reads the
     * minecraft.gameDir system property and falls back to a relative run folder.
     */
    public static Path getGameFolder() {
        return Path.of(System.getProperty("minecraft.gameDir", "run"));
    }

    public static Path getConfigFolder() {
        return getGameFolder().resolve("config");
    }

    public static Env getEnvironment() {
        return environment;
    }

    public static void setEnvironment(Env env) {
        environment = env;
    }
}
