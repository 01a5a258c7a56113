// Stand-in for Minecraft's server main.
package net.minecraft.server;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import dev.architectury.platform.Platform;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLLoader;

public final class Main {
    private Main() {
    }

    /**
     * Unlike the game's server entry point, this reads no options or server properties: the first
     * argument picks the loader, then each non-blank stdin line runs as one player's command,
     * followed by a single tick.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = launch(args.length > 0 ? args[0] : "fabric", false, Platform.getGameFolder().resolve("world"));
        server.echo = System.out;
        server.start();
        ServerPlayer player = joinOnStoneFloor(server, "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                server.runCommand(player, line.trim());
                server.tickServer();
            }
        }
        server.stop();
    }

    // Starts the mod the way the named loader does and makes a server on the world folder.
    public static MinecraftServer launch(String loader, boolean client, Path world) {
        Bootstrap.bootStrap();
        switch (loader) {
            case "fabric" -> FabricLoaderImpl.launch(client);
            case "neoforge" -> FMLLoader.launch(client);
            default -> throw new IllegalArgumentException("Unknown loader: " + loader + " (fabric or neoforge)");
        }
        return new MinecraftServer(world, false);
    }

    // A 9x9 stone floor at y 63 and a survival player standing on it.
    public static ServerPlayer joinOnStoneFloor(MinecraftServer server, String name) {
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                server.overworld().setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
            }
        }
        ServerPlayer player = server.placeNewPlayer(new NameAndId(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name), false);
        player.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        return player;
    }
}
