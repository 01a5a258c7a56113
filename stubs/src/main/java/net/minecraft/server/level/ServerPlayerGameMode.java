// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return this.gameType;
    }

    /**
     * Unlike Minecraft's, this returns nothing and only stores the type, even when it is
     * unchanged.
     */
    public void changeGameModeForPlayer(GameType type) {
        this.gameType = type;
    }

    // The break path: each loader's event may veto, then the block breaks with its drops and experience.
    public boolean destroyBlock(BlockPos pos) {
        // Unlike Minecraft's, this skips the game-master-block and restricted-mode checks before
        // breaking.
        ServerLevel level = this.player.level();
        BlockState state = level.getBlockState(pos);
        if (this.gameType == GameType.SPECTATOR || state.isAir() || !this.player.isCreative() && state.getDestroySpeed(level, pos) < 0) {
            return false;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, this.player, pos, state, blockEntity)) {
            return false;
        }
        BreakBlockEvent event = NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, this.player));
        if (event.isCanceled()) {
            return false;
        }
        ItemStack tool = this.player.getMainHandItem();
        ItemStack toolCopy = tool.copy();
        boolean canHarvest = this.player.hasCorrectToolForDrops(state);
        state.getBlock().playerWillDestroy(level, pos, state, this.player);
        level.removeBlock(pos, false);
        if (!this.player.isCreative()) {
            tool.mineBlock(level, state, pos, this.player);
            if (canHarvest) {
                state.getBlock().playerDestroy(level, this.player, pos, state, blockEntity, toolCopy);
            }
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, this.player, pos, state, blockEntity);
        return true;
    }

    // The use-on-block path: listeners may interrupt; otherwise the block is used (a container opens).
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        ServerLevel level = this.player.level();
        EventResult result = InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(this.player, hand, pos, face);
        if (result.interruptsFurtherEvaluation()) {
            return InteractionResult.PASS;
        }
        BlockState state = level.getBlockState(pos);
        if (this.player.isSecondaryUseActive() && !this.player.getItemInHand(hand).isEmpty()) {
            return InteractionResult.PASS;
        }
        // Unlike Minecraft's, the held item's own use-on-block behaviour is never tried; only the
        // block's item-less use runs.
        return state.getBlock().useWithoutItem(state, level, pos, this.player, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    // The use-item path: an item on cooldown does nothing.
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = this.player.getItemInHand(hand);
        if (this.player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }
        return stack.use(this.player.level(), this.player, hand);
    }

    // The finish-eating path: the held stack's food and consume effects apply.
    public ItemStack finishUsingItem(InteractionHand hand) {
        ItemStack stack = this.player.getItemInHand(hand);
        ItemStack rest = stack.finishUsingItem(this.player.level(), this.player);
        this.player.setItemInHand(hand, rest);
        return rest;
    }
}
