/*
 * Fabric client entry point, which only hands off to the shared BlockMimicClient setup.
 */
package com.zenrevan.blockmimic.fabric.client;

import com.zenrevan.blockmimic.client.BlockMimicClient;

import net.fabricmc.api.ClientModInitializer;

public final class FabricClientInitializer implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockMimicClient.init();
    }
}
