/*
 * Fabric's common entry point: it installs the Fabric platform adapter, runs shared mod setup,
 * then registers the block-break hook, in that order.
 */
package com.zenrevan.blockmimic.fabric;

import com.zenrevan.blockmimic.BlockMimicMod;
import com.zenrevan.blockmimic.platform.MimicPlatforms;

import net.fabricmc.api.ModInitializer;

public final class FabricInitializer implements ModInitializer {
    @Override
    public void onInitialize() {
        // The platform is set first so it is already in place when the shared init and the break
        // hook run.
        MimicPlatforms.set(new FabricMimicPlatform());
        BlockMimicMod.init();
        FabricBreakHook.register();
    }
}
