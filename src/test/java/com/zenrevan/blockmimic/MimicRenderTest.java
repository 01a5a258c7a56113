/*
 * Raises mimics by mining in a live server with a joined client, renders one frame and checks the
 * draw submissions recorded for each entity. `mine` starts the server, a player on a stone floor
 * and the client on its first call in a test. It then places a block at one spot, breaks it (or
 * uses it when it is a chest) and returns the mimic that came out. `render` renders the level and
 * returns the submissions for one entity. JUnit's default per-method instances give each test
 * fresh fields, so each test starts its own server on its first `mine` call.
 */
package com.zenrevan.blockmimic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.zenrevan.blockmimic.client.BlockMimicClientConfig;
import com.zenrevan.blockmimic.drop.MorselTier;
import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.entity.MimicFireball;
import com.zenrevan.blockmimic.entity.MimicSpitProjectile;
import com.zenrevan.blockmimic.registry.ModCreativeTabs;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MimicRenderTest {

    /**
     * Null until the first mine call in a test; mine uses that null check to start the server,
     * player and client once.
     */
    private MinecraftServer server;
    private ServerPlayer player;

    @Test
    void aMimicRisenFromMiningAndItsShotsRenderOnTheClient() throws IOException {
        BlockMimicEntity mimic = this.mine(Blocks.STONE);
        ServerLevel level = this.server.overworld();
        // The shots must be added to the level before rendering, since render only finds entities
        // the render pass drew and fails otherwise.
        Entity spit = new MimicSpitProjectile(level, mimic, new ItemStack(Items.COAL));
        Entity fireball = new MimicFireball(level, mimic, Vec3.ZERO);
        level.addFreshEntity(spit);
        level.addFreshEntity(fireball);
        SubmitNodeStorage body = render(mimic);
        // The first block model submitted for the mimic is its disguise, here the stone that was
        // mined.
        assertEquals(Blocks.STONE.defaultBlockState(), body.nodes(BlockModelNode.class).get(0).blockState());
        List<CustomGeometry> face = body.nodes(CustomGeometry.class);
        // The face is expected as two custom geometry pieces of four vertices each, both with a
        // render type whose name contains mimic_face.
        assertEquals(List.of(4, 4), face.stream().map(g -> g.vertices().size()).toList());
        assertTrue(face.stream().allMatch(g -> g.renderType().toString().contains("mimic_face")));
        // Name tag text is a heart, then current and maximum health, each rounded up: for example
        // 20.2 of 24 gives the heart then 21/24.
        assertEquals("\u2665 " + Mth.ceil(mimic.getHealth()) + "/" + Mth.ceil(mimic.getMaxHealth()),
                body.nodes(NameTagNode.class).get(0).text().getString());
        ItemNode shot = render(spit).nodes(ItemNode.class).get(0);
        ItemNode fire = render(fireball).nodes(ItemNode.class).get(0);
        assertEquals(Items.COAL, shot.stack().getItem());
        // Scale is read from the x axis of the pose. The spit draws its item at 1 and the fireball
        // at 3, with the fireball at full light (15 block, 15 sky).
        assertEquals(1.0F, shot.pose().getScale(new org.joml.Vector3f()).x, 1.0E-4F);
        assertEquals(3.0F, fire.pose().getScale(new org.joml.Vector3f()).x, 1.0E-4F);
        assertEquals(LightTexture.pack(15, 15), fire.light());
    }

    @Test
    void faceToggleCrownChestLidAndDeathShapeTheBody() throws IOException {
        BlockMimicEntity stone = this.mine(Blocks.STONE);
        // Turning the face off and reloading the client config must drop both face pieces from the
        // stone mimic.
        BlockMimicClientConfig.setShowFace(false);
        BlockMimicClientConfig.load();
        assertEquals(0, render(stone).nodes(CustomGeometry.class).size());
        // The toggle is set back before the netherite mimic, so its face still renders.
        BlockMimicClientConfig.setShowFace(true);
        List<CustomGeometry> layers = render(this.mine(Blocks.NETHERITE_BLOCK)).nodes(CustomGeometry.class);
        // Netherite adds a third, 16-vertex piece after the two face quads, drawn with a render
        // type whose name contains mimic_crown.
        assertEquals(List.of(4, 4, 16), layers.stream().map(g -> g.vertices().size()).toList());
        assertTrue(layers.get(2).renderType().toString().contains("mimic_crown"));
        BlockMimicEntity chest = this.mine(Blocks.CHEST);
        // The chest model node's state starts at 0; a swing and two server ticks must push it past
        // 0.5.
        assertEquals(0.0F, render(chest).nodes(ModelNode.class).get(0).state());
        chest.swing(InteractionHand.MAIN_HAND);
        this.server.runTicks(2);
        assertTrue((float) render(chest).nodes(ModelNode.class).get(0).state() > 0.5F);
        // Invisibility removes the chest model from the submissions entirely.
        chest.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 20));
        assertEquals(0, render(chest).nodes(ModelNode.class).size());
        // Fourteen ticks after death the block's pose has a zero m11 entry, the y-to-y scale term,
        // so the body is drawn with no height.
        stone.kill(this.server.overworld());
        this.server.runTicks(14);
        assertEquals(0.0F, render(stone).nodes(BlockModelNode.class).get(0).pose().m11(), 1.0E-4F);
    }

    @Test
    void nameTagColourFollowsHealthAndHidesWithTheHud() throws IOException {
        BlockMimicEntity mimic = this.mine(Blocks.STONE);
        // Colour bands are exclusive at the top: 1.0 gives green, 0.5 is not above 0.5 so it gives
        // yellow, and 0.25 is not above 0.25 so it gives red.
        for (float ratio : new float[] {1.0F, 0.5F, 0.25F}) {
            mimic.setHealth(mimic.getMaxHealth() * ratio);
            // The colour is read from the first sibling of the tag text, not from the root
            // component.
            ChatFormatting colour = render(mimic).nodes(NameTagNode.class).get(0).text().getSiblings().get(0).getColor();
            assertEquals(ratio > 0.5F ? ChatFormatting.GREEN : ratio > 0.25F ? ChatFormatting.YELLOW : ChatFormatting.RED, colour);
        }
        // Hiding the HUD must remove the name tag node.
        Minecraft.getInstance().options.hideGui = true;
        assertEquals(0, render(mimic).nodes(NameTagNode.class).size());
    }

    @Test
    void theJoinedClientBuildsTheCreativeTabWithEachTierThenTheMorselAndTheLure() throws IOException {
        // Mining here is needed only to start the server and join the client, so the tab is built
        // as that client sees it.
        this.mine(Blocks.STONE);
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        // Expected order is the tab title, the icon's name, one entry per MorselTier in enum order
        // by its translated name, then the plain morsel and the lure.
        List<String> names = new ArrayList<>(List.of("Block Mimic", "Diamond Morsel"));
        Arrays.stream(MorselTier.values()).forEach(t -> names.add(Component.translatable(t.translationKey()).getString()));
        names.addAll(List.of("Mimic Morsel", "Mimic Lure"));
        List<String> shown = new ArrayList<>(List.of(tab.getDisplayName().getString(), tab.getIconItem().getHoverName().getString()));
        tab.getDisplayItems().forEach(s -> shown.add(s.getHoverName().getString()));
        assertEquals(names, shown);
    }

    private BlockMimicEntity mine(Block block) throws IOException {
        if (this.server == null) {
            // Every chance is set to 1, including the chest ambush chance, so each break or chest
            // use raises a mimic.
            this.server = LoaderStartCheck.start("fabric", true,
                    "{\"baseChance\":1,\"maxChance\":1,\"softChance\":1,\"chestAmbushChance\":1}");
            this.player = Main.joinOnStoneFloor(this.server, "Player");
            Minecraft.start().joinLevel(this.server, this.server.overworld(), this.player);
        }
        BlockPos pos = new BlockPos(2, 64, 0);
        this.server.overworld().setBlockAndUpdate(pos, block.defaultBlockState());
        // A chest is used from its west face instead of being broken.
        if (block == Blocks.CHEST) {
            this.player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.WEST);
        } else {
            this.player.gameMode.destroyBlock(pos);
        }
        // The block match skips mimics of other blocks raised earlier in the same test. tickCount
        // 0 keeps only mimics that have not ticked yet. findFirst throws if no mimic rose.
        return (BlockMimicEntity) this.server.overworld().getAllEntities().stream()
                .filter(e -> e instanceof BlockMimicEntity m && m.getBlockState().is(block) && m.tickCount == 0)
                .findFirst().orElseThrow();
    }

    private static SubmitNodeStorage render(Entity entity) {
        // Renders at partial tick 0 and matches the entity by identity; an entity not drawn in
        // this pass makes orElseThrow fail the test.
        return Minecraft.getInstance().getEntityRenderDispatcher().renderLevel(0.0F).stream()
                .filter(r -> r.entity() == entity).findFirst().orElseThrow().submissions();
    }
}
