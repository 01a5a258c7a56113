// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String name;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String name,
            MinecraftServer server, Entity entity) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.name = name;
        this.server = server;
        this.entity = entity;
    }

    public ServerPlayer getPlayer() {
        return this.entity instanceof ServerPlayer player ? player : null;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public Vec3 getPosition() {
        return this.position;
    }

    public PermissionSet permissions() {
        return new PermissionSet(this.permissionLevel);
    }

    /**
     * Always sends to the source and, when broadcasting, to every other level-2 player and the
     * server, skipping the game's feedback and admin-log game rule checks.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        Component text = message.get();
        this.source.sendSystemMessage(text);
        if (broadcastToOps) {
            Component notice = Component.translatable("chat.type.admin", this.name, text).withStyle(ChatFormatting.GRAY);
            for (ServerPlayer player : this.server.getPlayerList().getPlayers()) {
                if (player != this.entity && player.permissions().level() >= 2) {
                    player.sendSystemMessage(notice);
                }
            }
            if (this.source != this.server) {
                this.server.sendSystemMessage(notice);
            }
        }
    }

    public void sendFailure(Component message) {
        this.source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    public void sendSystemMessage(Component message) {
        this.source.sendSystemMessage(message);
    }
}
