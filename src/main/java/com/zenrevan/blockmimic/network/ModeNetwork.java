package com.zenrevan.blockmimic.network;

import com.zenrevan.blockmimic.client.ModeScreenOpener;
import com.zenrevan.blockmimic.config.MimicMode;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;
import com.zenrevan.blockmimic.world.MimicModes;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Modus-Netzwerkkanal (Architectury).
 *
 * <ul>
 *   <li>S2C {@link OpenModeScreenPayload}: Server oeffnet den Modus-Bildschirm.
 *   <li>C2S {@link SetModePayload}: der Client waehlt den Modus im Bildschirm; der Server fuehrt
 *       die Pruefungen aus (siehe {@link MimicModes#apply(ServerPlayer, MimicMode)}).
 * </ul>
 */
public final class ModeNetwork {
    private ModeNetwork() {}

    public static void init() {
        NetworkManager.registerS2C(OpenModeScreenPayload.TYPE, OpenModeScreenPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> ModeScreenOpener.open(payload)));
        NetworkManager.registerC2S(SetModePayload.TYPE, SetModePayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // Ignores the packet when the context has no server player.
                    if (!(context.getPlayer() instanceof ServerPlayer player)) return;
                    if (MimicModes.apply(player, payload.mode())) {
                        player.sendSystemMessage(Component.translatable(
                                "blockmimic.mode.changed", Component.translatable(payload.mode().titleKey())));
                    } else {
                        player.sendSystemMessage(Component.translatable("blockmimic.mode.denied"));
                    }
                }));
    }

    /**
     * Sendet das Oeffnen des Modus-Bildschirms nur, wenn der Client den Kanal empfangen kann.
     *
     * @return ob das Paket gesendet wurde
     */
    public static boolean openFor(ServerPlayer player, boolean firstTime) {
        // Clients without the channel, such as vanilla ones, get nothing; callers see false and
        // can fall back.
        if (!NetworkManager.canPlayerReceive(player, OpenModeScreenPayload.TYPE)) return false;
        // Sends the effective world mode, so the screen shows what is actually in force.
        MimicMode current = BlockMimicWorldState.effective(player.level().getServer());
        NetworkManager.sendToPlayer(player, new OpenModeScreenPayload(
                current, MimicModes.mayChange(player), firstTime));
        return true;
    }
}
