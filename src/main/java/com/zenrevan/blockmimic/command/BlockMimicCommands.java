/*
 * Builds the /blockmimic command tree and sends each branch to a handler. A bare mode opens the
 * picker screen or reports the current effective mode, and mode followed by a mode name switches
 * the world's mode. Food hands out morsel items, and check reports whether the block the player
 * looks at could become a mimic, with its stats. Changing the mode and giving food both pass
 * through mayChange first. Each handler returns 1 on success and 0 on failure, so summed results
 * count successes.
 */
package com.zenrevan.blockmimic.command;

import com.zenrevan.blockmimic.config.MimicMode;
import com.zenrevan.blockmimic.drop.MimicFood;
import com.zenrevan.blockmimic.drop.MorselTier;
import com.zenrevan.blockmimic.network.ModeNetwork;
import com.zenrevan.blockmimic.stat.MimicStatResolver;
import com.zenrevan.blockmimic.stat.MimicStats;
import com.zenrevan.blockmimic.world.BlockMimicWorldState;
import com.zenrevan.blockmimic.world.MimicModes;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/** The {@code /blockmimic} command tree: mode, food and check. */
public final class BlockMimicCommands {
    private BlockMimicCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> mode = Commands.literal("mode")
                .executes(ctx -> openPicker(ctx.getSource()));
        // One literal per MimicMode constant, named by its key(), so a new enum constant gets a
        // subcommand with no further change here.
        for (MimicMode value : MimicMode.values()) {
            mode.then(Commands.literal(value.key()).executes(ctx -> setMode(ctx.getSource(), value)));
        }

        LiteralArgumentBuilder<CommandSourceStack> food = Commands.literal("food");
        for (MorselTier tier : MorselTier.values()) {
            // The bare tier literal gives one item, and the optional count is limited to 1..64 by
            // the argument type.
            food.then(Commands.literal(tier.getSerializedName())
                    .executes(ctx -> giveFood(ctx.getSource(), tier, 1))
                    .then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
                            .executes(ctx -> giveFood(ctx.getSource(), tier, IntegerArgumentType.getInteger(ctx, "count")))));
        }
        // Gives one morsel of every tier and returns how many calls succeeded. Each giveFood call
        // repeats the player and permission checks, so a denied source gets one failure message
        // per tier and a result of 0.
        food.then(Commands.literal("all").executes(ctx -> {
            int given = 0;
            for (MorselTier tier : MorselTier.values()) {
                given += giveFood(ctx.getSource(), tier, 1);
            }
            return given;
        }));

        LiteralArgumentBuilder<CommandSourceStack> check = Commands.literal("check")
                .executes(ctx -> check(ctx.getSource()));

        dispatcher.register(Commands.literal("blockmimic").then(mode).then(food).then(check));
    }

    private static int openPicker(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        MimicMode current = BlockMimicWorldState.effective(server);
        ServerPlayer player = source.getPlayer();
        // When openFor reports success the picker replaces the chat reply. Consoles, and players
        // for whom it returns false, fall through to a chat message naming the current mode.
        if (player != null && ModeNetwork.openFor(player, false)) {
            return 1;
        }
        source.sendSuccess(() -> Component.translatable("blockmimic.command.mode.query", Component.translatable(current.titleKey())), false);
        return 1;
    }

    private static int setMode(CommandSourceStack source, MimicMode mode) {
        if (!mayChange(source)) {
            source.sendFailure(Component.translatable("blockmimic.mode.denied"));
            return 0;
        }
        BlockMimicWorldState.choose(source.getServer(), mode);
        // Passing true broadcasts the change to other operators as well as the sender.
        source.sendSuccess(() -> Component.translatable("blockmimic.command.mode.set", Component.translatable(mode.titleKey())), true);
        return 1;
    }

    private static int giveFood(CommandSourceStack source, MorselTier tier, int count) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.translatable("blockmimic.mode.not_a_player"));
            return 0;
        }
        if (!mayChange(source)) {
            source.sendFailure(Component.translatable("blockmimic.mode.denied"));
            return 0;
        }
        // The morsel's food value comes from the tier itself.
        ItemStack stack = MimicFood.morsel(tier, tier.nutrition(), count);
        // Inventory.add can accept only part of a stack and shrink it, so a rejected stack and any
        // leftover are both dropped at the player's position. The success message is sent either
        // way.
        if (!player.getInventory().add(stack) || !stack.isEmpty()) {
            Containers.dropItemStack(player.level(), player.getX(), player.getY(), player.getZ(), stack);
        }
        source.sendSuccess(
                () -> Component.translatable("blockmimic.command.food.given", Component.translatable(tier.translationKey()), count),
                false);
        return 1;
    }

    private static int check(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.translatable("blockmimic.mode.not_a_player"));
            return 0;
        }
        ServerLevel level = source.getLevel();
        // Ray-casts up to 16 blocks from the eyes, ignoring fluids.
        HitResult hit = player.pick(16.0, 0.0F, false);
        // A miss still yields a HitResult of type MISS, so the type is checked as well as the
        // class.
        if (!(hit instanceof BlockHitResult block) || hit.getType() != HitResult.Type.BLOCK) {
            source.sendFailure(Component.translatable("blockmimic.check.nothing"));
            return 0;
        }
        BlockState state = level.getBlockState(block.getBlockPos());
        Component name = state.getBlock().getName();
        // A non-null result is a translation key for why the block cannot be a mimic. It is shown
        // in red and the command returns 0.
        String reason = MimicStatResolver.ineligibleReason(level, state);
        if (reason != null) {
            source.sendSuccess(() -> Component.translatable("blockmimic.check.no", name, Component.translatable(reason))
                    .withStyle(ChatFormatting.RED), false);
            return 0;
        }
        MimicStats stats = MimicStatResolver.stats(level, state, level.getDifficulty());
        MorselTier tier = MimicFood.tier(state);
        source.sendSuccess(() -> Component.translatable("blockmimic.check.yes", name).withStyle(ChatFormatting.GREEN), false);
        // Health and attack are shown to one decimal and the chance as a whole percent, so 0.08
        // becomes "8%". Locale.ROOT keeps the decimal point fixed whatever the server locale. A
        // null tier means the block has no food and shows the no-food text instead.
        source.sendSuccess(() -> Component.translatable("blockmimic.check.stats",
                String.format(Locale.ROOT, "%.1f", stats.health()),
                String.format(Locale.ROOT, "%.1f", stats.attack()),
                String.format(Locale.ROOT, "%.0f%%", stats.chance() * 100.0),
                stats.rarity(),
                Component.translatable("blockmimic.archetype." + stats.archetype().getSerializedName()),
                tier == null ? Component.translatable("blockmimic.check.no_food") : Component.translatable(tier.translationKey())
        ), false);
        return 1;
    }

    /**
     * Players are checked through {@link MimicModes#mayChange}; other sources need
     * gamemaster permission.
     */
    public static boolean mayChange(CommandSourceStack source) {
        // Command blocks and the console have no player, so they must hold gamemaster permission
        // instead.
        ServerPlayer player = source.getPlayer();
        return player != null ? MimicModes.mayChange(player) : source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }
}
