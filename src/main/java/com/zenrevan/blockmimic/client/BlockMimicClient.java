package com.zenrevan.blockmimic.client;

import com.zenrevan.blockmimic.client.render.BlockMimicRenderer;
import com.zenrevan.blockmimic.registry.ModEntities;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;

/**
 * Shared client-side wiring: config load and renderer registration.
 */
public final class BlockMimicClient {

    private BlockMimicClient() {}

    /** One-time client bring-up: config + renderers. */
    public static void init() {
        // Config loads before the renderers are registered, so renderers built later see the saved
        // face setting.
        BlockMimicClientConfig.load();
        registerRenderers();
    }

    /** Bind entity renderers to the common {@link com.zenrevan.blockmimic.registry.ModEntities} holders. */
    public static void registerRenderers() {
        EntityRendererRegistry.register(ModEntities.BLOCK_MIMIC, BlockMimicRenderer::new);
        // Spit/fireball reuse the vanilla thrown-item entity renderer; spit renders at normal
        // scale, fireball three times larger and full-bright.
        EntityRendererRegistry.register(ModEntities.MIMIC_SPIT,
                context -> new ThrownItemRenderer<>(context, 1.0F, false));
        EntityRendererRegistry.register(ModEntities.MIMIC_FIREBALL,
                context -> new ThrownItemRenderer<>(context, 3.0F, true));
    }
}
