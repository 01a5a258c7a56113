/*
 * Checks morsel foods and their consume effects through the food command, eating, direct calls on
 * each effect, and codec round trips. Each test starts its own Fabric server and joins players on
 * a stone floor.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.mojang.serialization.JsonOps;
import com.zenrevan.blockmimic.drop.*;

import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MorselFoodTest {
    @Test
    void eatingAGivenDiamondMorselGrantsAbsorptionAndLuck() throws Exception {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerPlayer player = Main.joinOnStoneFloor(server, "Player");
        // Gives three diamond morsels into the main hand; the stack object is kept so its count
        // can be checked after eating.
        server.runCommand(player, "/blockmimic food diamond 3");
        ItemStack stack = player.getMainHandItem();
        assertEquals("Diamond Morsel", stack.getHoverName().getString());
        // One bite leaves 2, sets saturation to 10 and grants absorption at amplifier 2 worth 10
        // points; a second bite only lifts the amount to 12.
        player.gameMode.finishUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(2, stack.getCount());
        assertEquals(10F, player.getFoodData().getSaturationLevel());
        assertEquals(2, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertEquals(10F, player.getAbsorptionAmount());
        assertTrue(player.hasEffect(MobEffects.LUCK));
        player.gameMode.finishUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(12F, player.getAbsorptionAmount());
    }

    @Test
    void foodCommandRefusesConsoleAndGuestAndDropsWhatDoesNotFit() throws Exception {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerPlayer owner = Main.joinOnStoneFloor(server, "Owner");
        // The console and a non-owner guest both get 0; the owner's "all" returns one success per
        // tier.
        assertEquals(0, server.runConsoleCommand("/blockmimic food all"));
        assertEquals(0, server.runCommand(Main.joinOnStoneFloor(server, "Guest"), "/blockmimic food iron"));
        assertEquals(MorselTier.values().length, server.runCommand(owner, "/blockmimic food all"));
        // Filling all 36 main inventory slots with full coal stacks leaves no room, so the five
        // iron morsels are expected as one dropped item entity at the owner's block.
        for (int i = 0; i < 36; i++) {
            owner.getInventory().setItem(i, new ItemStack(Items.COAL, 64));
        }
        server.runCommand(owner, "/blockmimic food iron 5");
        assertEquals(5, server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(owner.blockPosition())).get(0).getItem().getCount());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void consumeEffectsStackStopAtTheCapSweepCapTwinsAndRoundTrip() throws Exception {
        MinecraftServer server = LoaderStartCheck.start("fabric");
        ServerLevel level = server.overworld();
        ServerPlayer player = Main.joinOnStoneFloor(server, "Player");
        ItemStack none = ItemStack.EMPTY;
        // Two grants of 1 and 2 points add up to 3, while the effect amplifier stays 0.
        new GrantAbsorptionConsumeEffect(1F, 99).apply(level, none, player);
        new GrantAbsorptionConsumeEffect(2F, 99).apply(level, none, player);
        assertEquals(0, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertEquals(3F, player.getAbsorptionAmount());
        StackingEffectConsumeEffect gold = new StackingEffectConsumeEffect(MobEffects.NIGHT_VISION, 2400, 18000);
        // Each use adds 2400 ticks up to 18000. Seven uses reach 16800; the eighth is clipped to
        // 18000 and still returns true. The ninth, already at the cap, returns false.
        for (int i = 0; i < 8; i++) {
            assertTrue(gold.apply(level, none, player));
        }
        assertFalse(gold.apply(level, none, player));
        assertEquals(18000, player.getEffect(MobEffects.NIGHT_VISION).getDuration());
        RevealOresConsumeEffect reveal = new RevealOresConsumeEffect(16, 600);
        AABB area = new AABB(player.blockPosition()).inflate(17);
        // With no ores in range, the reveal returns false.
        assertFalse(reveal.apply(level, none, player));
        // Places copper ore at x -2, 0 and 2, at y 63 and z 3.
        for (int x = -2; x <= 2; x += 2) {
            level.setBlockAndUpdate(new BlockPos(x, 63, 3), Blocks.COPPER_ORE.defaultBlockState());
        }
        // Applied twice, and the second call must also return true. The count of four below (the
        // player plus three ores) shows that no second set was added.
        reveal.apply(level, none, player);
        assertTrue(reveal.apply(level, none, player));
        CompoundTag twin = new CompoundTag();
        // The second entity in the area is saved so its glow colour override can be read.
        level.getEntities(null, area).get(1).save(new ValueOutput(twin));
        assertEquals(0xE0734D, twin.getIntOr("glow_color_override", 0));
        assertEquals(4, level.getEntities(null, area).size());
        // After the 600-tick duration, only the player is left in the area.
        server.runTicks(600);
        assertEquals(1, level.getEntities(null, area).size());
        // Places 130 iron ores in a 13 by 10 grid at y 55, with x from -6 to 6 and z from -5 to 4.
        // With the copper ores, 133 ores are in range, but only 121 entities (120 plus the player)
        // are expected, so one reveal is capped.
        for (int i = 0; i < 130; i++) {
            level.setBlockAndUpdate(new BlockPos(i % 13 - 6, 55, i / 13 - 5), Blocks.IRON_ORE.defaultBlockState());
        }
        reveal.apply(level, none, player);
        assertEquals(121, level.getEntities(null, area).size());
        // Each effect must round trip through JSON and NBT with the map codec and through its
        // type's stream codec, and must compare equal by value afterwards; the JSON type id must
        // be in the blockmimic namespace.
        for (ConsumeEffect effect : List.of(new GrantAbsorptionConsumeEffect(10F, 2400), reveal, gold)) {
            var json = ConsumeEffect.CODEC.encodeStart(JsonOps.INSTANCE, effect).getOrThrow();
            assertTrue(json.getAsJsonObject().get("type").getAsString().startsWith("blockmimic:"));
            assertEquals(effect, ConsumeEffect.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
            assertEquals(effect, ConsumeEffect.CODEC.parse(NbtOps.INSTANCE, ConsumeEffect.CODEC.encodeStart(NbtOps.INSTANCE, effect).getOrThrow()).getOrThrow());
            // The buffer is bound to the server registries, as registry-aware stream codecs need.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            StreamCodec codec = effect.getType().streamCodec();
            codec.encode(buf, effect);
            assertEquals(effect, codec.decode(buf));
        }
    }
}
