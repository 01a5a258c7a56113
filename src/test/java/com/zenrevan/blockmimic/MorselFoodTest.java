package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.serialization.*;
import com.zenrevan.blockmimic.drop.*;
import com.zenrevan.blockmimic.registry.*;

import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MorselFoodTest {
    @Test
    void eatingAGivenDiamondMorselGrantsAbsorptionAndLuck() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerPlayer player = Main.joinOnStoneFloor(server, "Player");
        server.runCommand(player, "/blockmimic food diamond 3");
        ItemStack stack = player.getMainHandItem();
        assertEquals("Diamond Morsel x3", stack.getHoverName().getString() + " x" + stack.getCount());
        assertEquals(InteractionResult.CONSUME, player.gameMode.useItem(InteractionHand.MAIN_HAND));
        player.gameMode.finishUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(2, stack.getCount());
        assertEquals(10F, player.getFoodData().getSaturationLevel());
        assertEquals(2, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertEquals(10F, player.getAbsorptionAmount());
        assertEquals(3600, player.getEffect(MobEffects.LUCK).getDuration());
    }

    @Test
    void creativeTabListsEachTierThenTheMorselAndTheLure() throws IOException {
        LoaderStartCheck.start("fabric");
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> items = List.copyOf(tab.getDisplayItems());
        assertEquals("Block Mimic: Diamond Morsel", tab.getDisplayName().getString() + ": " + tab.getIconItem().getHoverName().getString());
        int tiers = MorselTier.values().length;
        for (MorselTier tier : MorselTier.values()) {
            assertEquals(tier.model(), items.get(tier.ordinal()).get(DataComponents.ITEM_MODEL));
        }
        assertEquals("Dirt Morsel", items.get(0).getHoverName().getString());
        assertEquals(List.of("Mimic Morsel", "Mimic Lure"), items.subList(tiers, items.size()).stream().map(s -> s.getHoverName().getString()).toList());
    }

    @Test
    void foodCommandRefusesTheConsoleAndOthersAndDropsWhatDoesNotFit() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerPlayer owner = Main.joinOnStoneFloor(server, "Owner");
        ServerPlayer guest = Main.joinOnStoneFloor(server, "Guest");
        assertEquals(0, server.runConsoleCommand("/blockmimic food all"));
        assertEquals("Only a player can do that", server.consoleMessages.get(0).getString());
        assertEquals(0, server.runCommand(guest, "/blockmimic food iron"));
        assertEquals(List.of("Only an operator or the world's owner can change the mimic mode"), guest.messages.stream().map(m -> m.getString()).toList());
        assertEquals(MorselTier.values().length, server.runCommand(owner, "/blockmimic food all"));
        for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
            owner.getInventory().setItem(i, new ItemStack(Items.COAL, 64));
        }
        server.runCommand(owner, "/blockmimic food iron 5");
        ItemEntity dropped = server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(owner.blockPosition())).get(0);
        assertEquals("Iron Morsel 5", dropped.getItem().getHoverName().getString() + " " + dropped.getItem().getCount());
    }

    @Test
    void consumeEffectsAddAbsorptionStopAtTheCapAndLightOresOnce() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerLevel level = server.overworld();
        ServerPlayer player = Main.joinOnStoneFloor(server, "Player");
        new GrantAbsorptionConsumeEffect(1F, 100).apply(level, ItemStack.EMPTY, player);
        new GrantAbsorptionConsumeEffect(2F, 100).apply(level, ItemStack.EMPTY, player);
        assertEquals(0, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertEquals(3F, player.getAbsorptionAmount());
        StackingEffectConsumeEffect gold = new StackingEffectConsumeEffect(MobEffects.NIGHT_VISION, 2400, 18000);
        for (int i = 0; i < 8; i++) {
            assertTrue(gold.apply(level, ItemStack.EMPTY, player));
        }
        assertFalse(gold.apply(level, ItemStack.EMPTY, player));
        assertEquals(18000, player.getEffect(MobEffects.NIGHT_VISION).getDuration());

        RevealOresConsumeEffect reveal = new RevealOresConsumeEffect(16, 600);
        Supplier<List<Entity>> twins = () -> level.getEntities((Entity) null, new AABB(player.blockPosition()).inflate(17),
                e -> e.entityTags().contains(RevealOresConsumeEffect.GLOW_TAG));
        assertFalse(reveal.apply(level, ItemStack.EMPTY, player));
        for (int x = -1; x <= 1; x++) {
            level.setBlockAndUpdate(new BlockPos(x * 2, 63, 3), Blocks.COPPER_ORE.defaultBlockState());
        }
        assertTrue(reveal.apply(level, ItemStack.EMPTY, player));
        assertTrue(reveal.apply(level, ItemStack.EMPTY, player));
        assertEquals(3, twins.get().size());
        CompoundTag saved = new CompoundTag();
        twins.get().get(0).save(new ValueOutput(saved));
        assertEquals(0xE0734D, saved.getIntOr("glow_color_override", 0));
        assertTrue(saved.getBooleanOr("Glowing", false));
        server.runTicks(600);
        assertEquals(0, twins.get().size());
        for (int i = 0; i < 130; i++) {
            level.setBlockAndUpdate(new BlockPos(i % 13 - 6, 55, i / 13 - 5), Blocks.IRON_ORE.defaultBlockState());
        }
        reveal.apply(level, ItemStack.EMPTY, player);
        assertEquals(120, twins.get().size());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void consumeEffectCodecsRoundTripUnderTheModsTypes() throws IOException {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        for (ConsumeEffect effect : List.of(new GrantAbsorptionConsumeEffect(10F, 2400), new RevealOresConsumeEffect(16, 600),
                new StackingEffectConsumeEffect(MobEffects.NIGHT_VISION, 2400, 18000))) {
            var json = ConsumeEffect.CODEC.encodeStart(JsonOps.INSTANCE, effect).getOrThrow();
            assertEquals(BlockMimicMod.MOD_ID, json.getAsJsonObject().get("type").getAsString().split(":")[0]);
            assertEquals(effect, ConsumeEffect.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
            assertEquals(effect, ConsumeEffect.CODEC.parse(NbtOps.INSTANCE, ConsumeEffect.CODEC.encodeStart(NbtOps.INSTANCE, effect).getOrThrow()).getOrThrow());
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            StreamCodec codec = effect.getType().streamCodec();
            codec.encode(buf, effect);
            assertEquals(effect, codec.decode(buf));
        }
        assertTrue(GrantAbsorptionConsumeEffect.CODEC.codec().parse(JsonOps.INSTANCE,
                com.google.gson.JsonParser.parseString("{\"points\":-1,\"duration\":5}")).isError());
    }
}
