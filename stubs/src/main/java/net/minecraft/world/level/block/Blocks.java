// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    private static final String PICKAXE = "pickaxe";
    private static final String AXE = "axe";
    private static final String SHOVEL = "shovel";

    public static final Block AIR = register("air", Properties.of().air().noCollission().replaceable().noLootTable());
    public static final Block STONE = register("stone", rock(1.5F, 6.0F, 0, SoundType.STONE));
    public static final Block COBBLESTONE = register("cobblestone", rock(2.0F, 6.0F, 0, SoundType.STONE));
    public static final Block DEEPSLATE = register("deepslate", rock(3.0F, 6.0F, 0, SoundType.DEEPSLATE));
    public static final Block GRANITE = register("granite", rock(1.5F, 6.0F, 0, SoundType.STONE));
    public static final Block DIRT = register("dirt", Properties.of().strength(0.5F).tool(SHOVEL, 0).sound(SoundType.GRAVEL));
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of().strength(0.6F).tool(SHOVEL, 0).sound(SoundType.GRASS));
    /**
     * Sand, logs, leaves, cactus, magma, cobweb and TNT are plain Block here, so they lack the
     * falling, rotation, decay, damage, slowing and ignition behaviour of Minecraft's dedicated
     * subclasses.
     */
    public static final Block SAND = register("sand", Properties.of().strength(0.5F).tool(SHOVEL, 0).sound(SoundType.SAND));
    public static final Block GRAVEL = register("gravel", Properties.of().strength(0.6F).tool(SHOVEL, 0).sound(SoundType.GRAVEL));
    public static final Block CLAY = register("clay", Properties.of().strength(0.6F).tool(SHOVEL, 0).sound(SoundType.GRAVEL));
    public static final Block OAK_LOG = register("oak_log", Properties.of().strength(2.0F).tool(AXE, 0).sound(SoundType.WOOD));
    public static final Block OAK_PLANKS = register("oak_planks", Properties.of().strength(2.0F, 3.0F).tool(AXE, 0).sound(SoundType.WOOD));
    public static final Block OAK_LEAVES = register("oak_leaves", Properties.of().strength(0.2F).sound(SoundType.GRASS));
    public static final Block SHORT_GRASS = register("short_grass", plant().replaceable());
    public static final Block DANDELION = register("dandelion", plant());
    public static final Block RED_MUSHROOM = register("red_mushroom", plant());
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", plant());
    public static final Block GLASS = register("glass", Properties.of().strength(0.3F).sound(SoundType.GLASS));
    public static final Block ICE = register("ice", Properties.of().strength(0.5F).tool(PICKAXE, 0).sound(SoundType.GLASS));
    public static final Block PACKED_ICE = register("packed_ice", Properties.of().strength(0.5F).tool(PICKAXE, 0).sound(SoundType.GLASS));
    public static final Block SNOW_BLOCK = register("snow_block", Properties.of().strength(0.2F).tool(SHOVEL, 0).requiresCorrectToolForDrops().sound(SoundType.SNOW));
    public static final Block POWDER_SNOW = register("powder_snow", Properties.of().strength(0.25F).noCollission().sound(SoundType.POWDER_SNOW));
    public static final Block BEDROCK = register("bedrock", Properties.of().strength(-1.0F, 3600000.0F).noLootTable().sound(SoundType.STONE));
    public static final Block OBSIDIAN = register("obsidian", rock(50.0F, 1200.0F, 3, SoundType.STONE));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", rock(50.0F, 1200.0F, 3, SoundType.STONE));
    public static final Block NETHERRACK = register("netherrack", rock(0.4F, 0.4F, 0, SoundType.NETHERRACK));
    public static final Block SOUL_SAND = register("soul_sand", Properties.of().strength(0.5F).tool(SHOVEL, 0).partialShape().sound(SoundType.SOUL_SAND));
    public static final Block MAGMA_BLOCK = register("magma_block", rock(0.5F, 0.5F, 0, SoundType.STONE));
    public static final Block GLOWSTONE = register("glowstone", Properties.of().strength(0.3F).sound(SoundType.GLASS));
    public static final Block SEA_LANTERN = register("sea_lantern", Properties.of().strength(0.3F).sound(SoundType.GLASS));
    public static final Block PRISMARINE = register("prismarine", rock(1.5F, 6.0F, 0, SoundType.STONE));
    public static final Block SCULK = register("sculk", Properties.of().strength(0.2F).experience(1, 1).sound(SoundType.SCULK));
    public static final Block BONE_BLOCK = register("bone_block", rock(2.0F, 2.0F, 0, SoundType.BONE_BLOCK));
    public static final Block TERRACOTTA = register("terracotta", rock(1.25F, 4.2F, 0, SoundType.STONE));
    public static final Block END_STONE = register("end_stone", rock(3.0F, 9.0F, 0, SoundType.STONE));
    public static final Block AMETHYST_BLOCK = register("amethyst_block", rock(1.5F, 1.5F, 0, SoundType.AMETHYST));
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", rock(1.5F, 3.0F, 0, SoundType.POINTED_DRIPSTONE).partialShape());
    public static final Block SLIME_BLOCK = register("slime_block", Properties.of().instabreak().sound(SoundType.SLIME_BLOCK));
    public static final Block HONEY_BLOCK = register("honey_block", Properties.of().instabreak().partialShape().sound(SoundType.HONEY_BLOCK));
    public static final Block CACTUS = register("cactus", Properties.of().strength(0.4F).partialShape().sound(SoundType.WOOL));
    public static final Block COBWEB = register("cobweb", Properties.of().strength(4.0F).tool("sword", 0).requiresCorrectToolForDrops().noCollission().sound(SoundType.COBWEB));
    public static final Block WHITE_WOOL = register("white_wool", Properties.of().strength(0.8F).sound(SoundType.WOOL));
    public static final Block TORCH = register("torch", Properties.of().instabreak().noCollission().sound(SoundType.WOOD));
    public static final Block WATER = register("water", p -> new LiquidBlock(FluidState.WATER, p), liquid());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(FluidState.LAVA, p), liquid());
    public static final Block COAL_ORE = register("coal_ore", ore(3.0F, 0, SoundType.STONE).drops("minecraft:coal", 1, 1).experience(0, 2));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", ore(4.5F, 0, SoundType.DEEPSLATE).drops("minecraft:coal", 1, 1).experience(0, 2));
    public static final Block IRON_ORE = register("iron_ore", ore(3.0F, 1, SoundType.STONE).drops("minecraft:raw_iron", 1, 1));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", ore(4.5F, 1, SoundType.DEEPSLATE).drops("minecraft:raw_iron", 1, 1));
    public static final Block COPPER_ORE = register("copper_ore", ore(3.0F, 1, SoundType.STONE).drops("minecraft:raw_copper", 2, 5));
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", ore(4.5F, 1, SoundType.DEEPSLATE).drops("minecraft:raw_copper", 2, 5));
    public static final Block GOLD_ORE = register("gold_ore", ore(3.0F, 2, SoundType.STONE).drops("minecraft:raw_gold", 1, 1));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", ore(4.5F, 2, SoundType.DEEPSLATE).drops("minecraft:raw_gold", 1, 1));
    public static final Block REDSTONE_ORE = register("redstone_ore", ore(3.0F, 2, SoundType.STONE).drops("minecraft:redstone", 4, 5).experience(1, 5));
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", ore(4.5F, 2, SoundType.DEEPSLATE).drops("minecraft:redstone", 4, 5).experience(1, 5));
    public static final Block LAPIS_ORE = register("lapis_ore", ore(3.0F, 1, SoundType.STONE).drops("minecraft:lapis_lazuli", 4, 9).experience(2, 5));
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", ore(4.5F, 1, SoundType.DEEPSLATE).drops("minecraft:lapis_lazuli", 4, 9).experience(2, 5));
    public static final Block DIAMOND_ORE = register("diamond_ore", ore(3.0F, 2, SoundType.STONE).drops("minecraft:diamond", 1, 1).experience(3, 7));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", ore(4.5F, 2, SoundType.DEEPSLATE).drops("minecraft:diamond", 1, 1).experience(3, 7));
    public static final Block EMERALD_ORE = register("emerald_ore", ore(3.0F, 2, SoundType.STONE).drops("minecraft:emerald", 1, 1).experience(3, 7));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", ore(4.5F, 2, SoundType.DEEPSLATE).drops("minecraft:emerald", 1, 1).experience(3, 7));
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", ore(3.0F, 0, SoundType.NETHER_GOLD_ORE).drops("minecraft:gold_nugget", 2, 6).experience(0, 1));
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", ore(3.0F, 0, SoundType.NETHER_ORE).drops("minecraft:quartz", 1, 1).experience(2, 5));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", rock(30.0F, 1200.0F, 3, SoundType.ANCIENT_DEBRIS));
    public static final Block COAL_BLOCK = register("coal_block", rock(5.0F, 6.0F, 0, SoundType.STONE));
    public static final Block IRON_BLOCK = register("iron_block", rock(5.0F, 6.0F, 1, SoundType.METAL));
    public static final Block COPPER_BLOCK = register("copper_block", rock(3.0F, 6.0F, 1, SoundType.COPPER));
    public static final Block GOLD_BLOCK = register("gold_block", rock(3.0F, 6.0F, 2, SoundType.METAL));
    public static final Block REDSTONE_BLOCK = register("redstone_block", rock(5.0F, 6.0F, 0, SoundType.METAL));
    public static final Block LAPIS_BLOCK = register("lapis_block", rock(3.0F, 3.0F, 1, SoundType.STONE));
    public static final Block DIAMOND_BLOCK = register("diamond_block", rock(5.0F, 6.0F, 2, SoundType.METAL));
    public static final Block EMERALD_BLOCK = register("emerald_block", rock(5.0F, 6.0F, 2, SoundType.METAL));
    public static final Block NETHERITE_BLOCK = register("netherite_block", rock(50.0F, 1200.0F, 3, SoundType.NETHERITE_BLOCK));
    public static final Block CHEST = register("chest", p -> new ChestBlock(false, p), wood(2.5F).partialShape());
    public static final Block TRAPPED_CHEST = register("trapped_chest", p -> new ChestBlock(true, p), wood(2.5F).partialShape());
    public static final Block BARREL = register("barrel", BarrelBlock::new, wood(2.5F));
    public static final Block SPAWNER = register("spawner", SpawnerBlock::new, rock(5.0F, 5.0F, 0, SoundType.METAL).noLootTable().experience(15, 43));
    public static final Block OAK_DOOR = register("oak_door", DoorBlock::new, wood(3.0F).partialShape());
    public static final Block WHITE_BED = register("white_bed", BedBlock::new, Properties.of().strength(0.2F).partialShape().sound(SoundType.WOOD));
    public static final Block PISTON = register("piston", PistonBaseBlock::new, Properties.of().strength(1.5F).tool(PICKAXE, 0).sound(SoundType.STONE));
    public static final Block COMMAND_BLOCK = register("command_block", CommandBlock::new, Properties.of().strength(-1.0F, 3600000.0F).noLootTable().sound(SoundType.METAL));
    public static final Block TNT = register("tnt", Properties.of().instabreak().sound(SoundType.GRASS));

    private Blocks() {
    }

    private static Properties rock(float destroyTime, float resistance, int toolLevel, SoundType sound) {
        return Properties.of().strength(destroyTime, resistance).tool(PICKAXE, toolLevel).requiresCorrectToolForDrops().sound(sound);
    }

    private static Properties ore(float destroyTime, int toolLevel, SoundType sound) {
        return rock(destroyTime, 3.0F, toolLevel, sound);
    }

    private static Properties wood(float strength) {
        return Properties.of().strength(strength).tool(AXE, 0).sound(SoundType.WOOD);
    }

    private static Properties plant() {
        return Properties.of().instabreak().noCollission().sound(SoundType.GRASS);
    }

    private static Properties liquid() {
        return Properties.of().strength(100.0F).noCollission().replaceable().noLootTable();
    }

    private static Block register(String id, Properties properties) {
        return register(id, Block::new, properties);
    }

    private static Block register(String id, Function<Properties, Block> factory, Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(id), factory.apply(properties));
    }
}
