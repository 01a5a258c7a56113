package com.zenrevan.blockmimic.neoforge;

import com.zenrevan.blockmimic.BlockMimicMod;
import com.zenrevan.blockmimic.platform.MimicPlatforms;

import net.neoforged.fml.common.Mod;

/**
 * NeoForge-Einstieg: bindet die Loader-Naht (MimicPlatform -> {@link NeoForgeMimicPlatform})
 * vor dem gemeinsamen Start und registriert danach den Abbau-Hook.
 */
@Mod("blockmimic")
public final class NeoForgeInitializer {
    public NeoForgeInitializer() {
        // Must run before init, since shared startup code may call MimicPlatforms.get, which
        // throws while unset.
        MimicPlatforms.set(new NeoForgeMimicPlatform());
        BlockMimicMod.init();
        NeoForgeBreakHook.register();
    }
}
