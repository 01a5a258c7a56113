package com.zenrevan.blockmimic.client;

import com.zenrevan.blockmimic.client.gui.MimicModeScreen;
import com.zenrevan.blockmimic.network.OpenModeScreenPayload;
import com.zenrevan.blockmimic.network.SetModePayload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Bridges the {@link OpenModeScreenPayload} packet to {@link MimicModeScreen}, turning a
 * mode pick into a {@link SetModePayload} back to the server. Does nothing without a
 * loaded level.
 */
@OnlyIn(Dist.CLIENT)
public final class ModeScreenOpener {

    private ModeScreenOpener() {}

    /** Shows the mode-selection screen on the client in response to {@link OpenModeScreenPayload}. */
    public static void open(OpenModeScreenPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a loaded level the packet is dropped instead of opening a screen with no world
        // behind it.
        if (minecraft.level == null) {
            return;
        }
        minecraft.gui.setScreen(new MimicModeScreen(
                payload.current(),
                payload.mayChange(),
                payload.firstTime(),
                mode -> NetworkManager.sendToServer(new SetModePayload(mode))));
    }
}
