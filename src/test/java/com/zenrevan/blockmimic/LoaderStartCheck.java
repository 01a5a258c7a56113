/*
 * Starts servers for tests and checks what one loader registers. The first start in a JVM makes a
 * temp game directory, sets `minecraft.gameDir` to it and launches through `Main.launch`. Each
 * later start opens a fresh temp world under that directory with a plain `MinecraftServer`.
 * Subclasses only name their loader. The two tests check registrations and the default config
 * file, and the `food` command's count handling.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenrevan.blockmimic.config.BlockMimicConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/**
 * Boots the mod through one loader's stand-in, as the example does, and checks what it registered.
 */
abstract class LoaderStartCheck {

    /**
     * Null until the first start. After that, every `start` call ignores its `loader` and `client`
     * arguments and makes a new world under this directory.
     */
    private static Path game;

    /** Starts a server on a fresh world; the first call loads the mod through {@code loader}, once per JVM. */
    static MinecraftServer start(String loader) throws IOException {
        return start(loader, false);
    }

    static MinecraftServer start(String loader, boolean client) throws IOException {
        MinecraftServer server;
        if (game == null) {
            game = Files.createTempDirectory("blockmimic-" + loader);
            System.setProperty("minecraft.gameDir", game.toString());
            server = Main.launch(loader, client, game.resolve("world"));
        } else {
            server = new MinecraftServer(Files.createTempDirectory(game, "world"), false);
        }
        server.start();
        return server;
    }

    /** Starts a server once more after writing {@code config} as the config file, as an owner who edits it does. */
    static MinecraftServer start(String loader, boolean client, String config) throws IOException {
        // The throwaway start, stopped at once, is what creates the game directory and sets
        // `minecraft.gameDir` on a first call. The edited file is then written before the second
        // start reads it.
        start(loader, client).stop();
        Files.writeString(BlockMimicConfig.path(), config);
        return start(loader, client);
    }

    abstract String loader();

    @Test
    void startRegistersEverythingAndWritesTheDefaultConfig() throws IOException {
        MinecraftServer server = start(this.loader());
        for (String type : new String[] {"block_mimic", "mimic_spit", "mimic_fireball"}) {
            assertNotNull(BuiltInRegistries.ENTITY_TYPE.getValue(id(type)), type);
        }
        assertNotNull(BuiltInRegistries.ITEM.getValue(id("mimic_morsel")));
        assertNotNull(BuiltInRegistries.ITEM.getValue(id("mimic_lure")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("blockmimic")));
        for (String effect : new String[] {"grant_absorption", "reveal_ores", "stacking_effect"}) {
            assertNotNull(BuiltInRegistries.CONSUME_EFFECT_TYPE.getValue(id(effect)), effect);
        }
        // The mod's `spawning` game rule must read `TRUE` on a new world.
        assertEquals(Boolean.TRUE, server.getGameRules().get(BuiltInRegistries.GAME_RULE.getValue(id("spawning"))));
        assertNotNull(server.getCommands().getDispatcher().getRoot().getChild("blockmimic"));
        Path config = BlockMimicConfig.path();
        assertTrue(Files.exists(config));
        // Parsed JSON trees are compared, so key order and whitespace in the written file do not
        // matter.
        assertEquals(new Gson().toJsonTree(new BlockMimicConfig()), JsonParser.parseString(Files.readString(config)));
    }

    @Test
    void foodCommandGivesMorselsAndRejectsCountsOutOfRange() throws IOException {
        MinecraftServer server = start(this.loader());
        ServerPlayer player = Main.joinOnStoneFloor(server, "Player");
        // A `runCommand` result above 0 means the command succeeded.
        assertEquals(1, server.runCommand(player, "/blockmimic food iron 2") > 0 ? 1 : 0);
        assertEquals(2, player.getInventory().getItem(0).getCount());
        assertTrue(player.messages.get(player.messages.size() - 1).getString().matches("[A-Za-z].*2.*"),
                player.messages.get(player.messages.size() - 1).getString());
        server.runCommand(player, "/blockmimic food iron 99");
        // 99 is refused by the argument's range check, whose message names the limit of 64.
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().equals("Integer must not be more than 64, found 99")));
    }

    /**
     * Builds an id in the mod's namespace for the registry lookups.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(BlockMimicMod.MOD_ID, path);
    }
}
