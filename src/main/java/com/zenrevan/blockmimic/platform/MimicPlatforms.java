/*
 * Static holder for the loader's platform; set must run before any get, as NeoForgeInitializer
 * does before BlockMimicMod.init.
 */
package com.zenrevan.blockmimic.platform;

/**
 * Haelt die vom Loader gesetzte {@link MimicPlatform}.
 */
public final class MimicPlatforms {
    private static MimicPlatform instance;

    private MimicPlatforms() {}

    public static void set(MimicPlatform platform) {
        instance = platform;
    }

    public static MimicPlatform get() {
        // Fails fast rather than returning null when called before set.
        if (instance == null) throw new IllegalStateException("BlockMimic platform not initialised");
        return instance;
    }
}
