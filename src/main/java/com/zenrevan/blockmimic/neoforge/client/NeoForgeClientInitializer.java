/*
 * Client-only NeoForge entry point whose constructor runs the shared client setup on the physical
 * client.
 */
package com.zenrevan.blockmimic.neoforge.client;

import com.zenrevan.blockmimic.client.BlockMimicClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

/**
 * NeoForge-Client-Einstieg für {@link BlockMimicClient}.
 */
@Mod(value = "blockmimic", dist = Dist.CLIENT)
public final class NeoForgeClientInitializer {
    public NeoForgeClientInitializer() {
        BlockMimicClient.init();
    }
}
