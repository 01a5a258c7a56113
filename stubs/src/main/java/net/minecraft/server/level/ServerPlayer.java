// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.*;

/**
 * Unlike Minecraft's ServerPlayer, messages never reach a client: each one is appended to one of
 * these lists and handed to the server's onPlayerMessage.
 */
public class ServerPlayer extends Player implements net.minecraft.commands.CommandSource {
    public final ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    public final List<Component> messages = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    private final MinecraftServer server;
    private final NameAndId profile;

    public ServerPlayer(MinecraftServer server, ServerLevel level, NameAndId profile) {
        super(EntityTypes.PLAYER, level);
        this.server = server;
        this.profile = profile;
        this.uuid = profile.id();
        this.connection = new ServerGamePacketListenerImpl(this);
        this.gameMode = new ServerPlayerGameMode(this);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Unlike Minecraft, player save data is neither read nor written here.
     */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public MinecraftServer getServer() {
        return this.server;
    }

    public NameAndId nameAndId() {
        return this.profile;
    }

    @Override
    public Component getName() {
        return Component.literal(this.profile.name());
    }

    @Override
    public GameType gameMode() {
        return this.gameMode.getGameModeForPlayer();
    }

    public boolean setGameMode(GameType mode) {
        this.gameMode.changeGameModeForPlayer(mode);
        this.getAbilities().instabuild = mode == GameType.CREATIVE;
        this.getAbilities().invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        this.getAbilities().mayfly = this.getAbilities().invulnerable;
        // Unlike Minecraft's, this always returns true, even when the mode is unchanged.
        return true;
    }

    public PermissionSet permissions() {
        return new PermissionSet(this.server.getProfilePermissions(this.profile));
    }

    @Override
    public boolean canUseGameMasterBlocks() {
        return this.isCreative() && this.permissions().level() >= 2;
    }

    @Override
    public void sendSystemMessage(Component message) {
        this.sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? this.actionBar : this.messages).add(message);
        this.server.onPlayerMessage(this, message, overlay);
    }

    /**
     * Unlike Minecraft, which sends the sound to the player's client, this does nothing.
     */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
