// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.block.*;

public final class Items {
    private static final Set<String> NO_ITEM = Set.of("air", "cave_air", "void_air", "water", "lava", "fire", "soul_fire",
            "bubble_column", "moving_piston", "piston_head", "nether_portal", "end_portal", "end_gateway", "redstone_wire");
    private static final Map<String, Rarity> BLOCK_RARITY = Map.ofEntries(
            Map.entry("command_block", Rarity.EPIC), Map.entry("chain_command_block", Rarity.EPIC),
            Map.entry("repeating_command_block", Rarity.EPIC), Map.entry("structure_block", Rarity.EPIC),
            Map.entry("jigsaw", Rarity.EPIC), Map.entry("barrier", Rarity.EPIC), Map.entry("light", Rarity.EPIC),
            Map.entry("dragon_egg", Rarity.EPIC), Map.entry("heavy_core", Rarity.EPIC),
            Map.entry("beacon", Rarity.RARE), Map.entry("conduit", Rarity.RARE));

    private static final Block AIR_BLOCK = Blocks.AIR;
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item COAL = register("coal", new Item.Properties());
    public static final Item CHARCOAL = register("charcoal", new Item.Properties());
    public static final Item FIRE_CHARGE = register("fire_charge", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item.Properties());
    public static final Item QUARTZ = register("quartz", new Item.Properties());
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item.Properties());
    public static final Item RAW_IRON = register("raw_iron", new Item.Properties());
    public static final Item RAW_COPPER = register("raw_copper", new Item.Properties());
    public static final Item RAW_GOLD = register("raw_gold", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item COPPER_INGOT = register("copper_ingot", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item.Properties());
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties());
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item.Properties());
    public static final Item FLINT = register("flint", new Item.Properties());
    public static final Item CLAY_BALL = register("clay_ball", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item REDSTONE = registerRedstone();
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", tool("pickaxe", 0, 59, 1.0F));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", tool("pickaxe", 1, 131, 2.0F));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", tool("pickaxe", 2, 250, 3.0F));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", tool("pickaxe", 3, 1561, 4.0F));
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", tool("pickaxe", 4, 2031, 5.0F));
    public static final Item IRON_AXE = register("iron_axe", tool("axe", 2, 250, 8.0F));
    public static final Item IRON_SHOVEL = register("iron_shovel", tool("shovel", 2, 250, 3.5F));
    public static final Item IRON_SWORD = register("iron_sword", tool("sword", 2, 250, 5.0F));
    public static final Item DIAMOND_SWORD = register("diamond_sword", tool("sword", 3, 1561, 6.0F));
    public static final Item APPLE = register("apple", new Item.Properties().food(new FoodProperties(4, 2.4F, false)));
    public static final Item BREAD = register("bread", new Item.Properties().food(new FoodProperties(5, 6.0F, false)));
    public static final Item FIREWORK_ROCKET = register("firework_rocket",
            new Item.Properties().component(DataComponents.FIREWORKS, new Fireworks(1, List.of())));

    static {
        // Unlike Minecraft, which registers each block item by name, this stub gives every block
        // already in the block registry a BlockItem, skipping air, ids that already have an item,
        // and vanilla blocks listed in NO_ITEM or whose path starts with wall_ or potted_ or
        // contains _wall_; blocks registered after this class loads get no item.
        for (Identifier id : List.copyOf(BuiltInRegistries.BLOCK.keySet())) {
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            boolean vanilla = id.getNamespace().equals("minecraft");
            String path = id.getPath();
            if (block == AIR_BLOCK || BuiltInRegistries.ITEM.containsKey(id) || vanilla && (NO_ITEM.contains(path)
                    || path.startsWith("wall_") || path.contains("_wall_") || path.startsWith("potted_"))) {
                continue;
            }
            Item.Properties properties = new Item.Properties().rarity(vanilla ? BLOCK_RARITY.getOrDefault(path, Rarity.COMMON) : Rarity.COMMON);
            register(id, p -> new BlockItem(block, p), properties);
        }
    }

    private Items() {
    }

    private static Item.Properties tool(String kind, int level, int durability, float attackDamage) {
        return new Item.Properties().tool(kind, level).durability(durability).attackDamage(attackDamage);
    }

    private static Item registerRedstone() {
        Block wire = BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace("redstone_wire"));
        // With no redstone_wire block registered, redstone becomes a plain Item here; in Minecraft
        // it is always a block item that places redstone wire.
        return wire != null ? register(Identifier.withDefaultNamespace("redstone"), p -> new BlockItem(wire, p), new Item.Properties())
                : register("redstone", new Item.Properties());
    }

    private static Item register(String id, Item.Properties properties) {
        return register(Identifier.withDefaultNamespace(id), Item::new, properties);
    }

    private static <T extends Item> T register(Identifier id, Function<Item.Properties, T> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
        return Registry.register(BuiltInRegistries.ITEM, id, factory.apply(properties.setId(key)));
    }
}
