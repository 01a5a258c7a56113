package com.zenrevan.blockmimic.item;

import com.zenrevan.blockmimic.config.BlockMimicConfig;
import com.zenrevan.blockmimic.spawn.MimicLure;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Lockmittel: startet serverseitig eine {@link MimicLure}-Phase mit den Werten aus der Konfiguration,
 * verbraucht ein Exemplar und setzt den Cooldown.
 */
public class MimicLureItem extends Item {
    public MimicLureItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Beide Seiten liefern SUCCESS, nur der Server-Zweig wirkt.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        MinecraftServer server = serverLevel.getServer();
        BlockMimicConfig cfg = BlockMimicConfig.get();
        // Config holds seconds; times 20 turns them into server ticks, so a lureSeconds of 30
        // opens a 600-tick phase.
        MimicLure.open(server, serverPlayer, cfg.lureSeconds * 20, cfg.lureMimics, cfg.lureMaxMimics);
        // Erneute Nutzung erst nach Ablauf des Cooldowns.
        player.getCooldowns().addCooldown(stack, cfg.lureCooldownTicks);
        // Consumed only after the lure phase has been opened, on the server branch; the client
        // path above never touches the stack.
        stack.consume(1, player);
        // Counted once per server-side use, since the client branch returned before reaching here.
        player.awardStat(Stats.ITEM_USED.get(this));
        return InteractionResult.SUCCESS;
    }
}
