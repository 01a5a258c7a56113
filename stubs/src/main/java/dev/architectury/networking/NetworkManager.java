// Stand-in for Architectury's NetworkManager.
package dev.architectury.networking;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import io.netty.buffer.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<Identifier, Channel<?>> S2C = new HashMap<>();
    private static final Map<Identifier, Channel<?>> C2S = new HashMap<>();

    private NetworkManager() {
    }

    public static <T extends CustomPacketPayload> void registerS2C(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        boolean client = Platform.getEnvironment() == Env.CLIENT;
        if (client || !S2C.containsKey(type.id())) S2C.put(type.id(), new Channel<>(codec, client ? receiver : null));
    }

    public static <T extends CustomPacketPayload> void registerC2S(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        C2S.put(type.id(), new Channel<>(codec, receiver));
    }

    public static boolean canPlayerReceive(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        Channel<?> channel = S2C.get(type.id());
        return channel != null && channel.receiver() != null && player.connection.hasClient();
    }

    /**
     * Architectury writes the payload to the connection; this stub also round-trips it through the
     * codec in memory and calls the local client receiver in the same call.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Channel<CustomPacketPayload> channel = channel(S2C, payload, "S2C");
        boolean delivered = channel.receiver() != null && player.connection.hasClient();
        Player receiver = delivered ? Minecraft.getInstance().player : null;
        RegistryAccess target = receiver != null ? receiver.registryAccess() : player.registryAccess();
        CustomPacketPayload received = transfer(channel, payload, player.registryAccess(), target);
        player.connection.send(new ClientboundCustomPayloadPacket(received));
        if (receiver != null) channel.receiver().receive(received, new Context(receiver, Env.CLIENT));
    }

    /**
     * Architectury sends this over the client connection; this stub needs an integrated server and
     * calls the server receiver synchronously.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        Channel<CustomPacketPayload> channel = channel(C2S, payload, "C2S");
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        if (minecraft.player == null || server == null) throw new IllegalStateException("Not connected to a server");
        ServerPlayer sender = server.getPlayerList().getPlayer(minecraft.player.getUUID());
        if (sender == null) throw new IllegalStateException("The server does not know " + minecraft.player.getUUID());
        CustomPacketPayload received = transfer(channel, payload, minecraft.player.registryAccess(), sender.registryAccess());
        channel.receiver().receive(received, new Context(sender, Env.SERVER));
    }

    @SuppressWarnings("unchecked")
    private static Channel<CustomPacketPayload> channel(Map<Identifier, Channel<?>> channels, CustomPacketPayload payload,
            String side) {
        Channel<?> channel = channels.get(payload.type().id());
        if (channel == null) throw new IllegalArgumentException("Unregistered " + side + " payload " + payload.type().id());
        return (Channel<CustomPacketPayload>) channel;
    }

    private static CustomPacketPayload transfer(Channel<CustomPacketPayload> channel, CustomPacketPayload payload,
            RegistryAccess from, RegistryAccess to) {
        ByteBuf bytes = Unpooled.buffer();
        channel.codec().encode(new RegistryFriendlyByteBuf(bytes, from), payload);
        CustomPacketPayload decoded = channel.codec().decode(new RegistryFriendlyByteBuf(bytes, to));
        if (bytes.isReadable()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + bytes.readableBytes() + " bytes unread");
        }
        return decoded;
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable runnable);

        Env getEnvironment();
    }

    private record Channel<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            NetworkReceiver<T> receiver) {
    }

    private record Context(Player player, Env environment) implements PacketContext {
        public Player getPlayer() {
            return this.player;
        }

        /**
         * Runs the task at once on the calling thread, whereas Architectury hands it to the game
         * thread.
         */
        public void queue(Runnable runnable) {
            runnable.run();
        }

        public Env getEnvironment() {
            return this.environment;
        }
    }
}
