// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = of("stone");
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRAVEL = of("gravel");
    public static final SoundType GRASS = of("grass");
    public static final SoundType SAND = of("sand");
    public static final SoundType GLASS = of("glass");
    public static final SoundType SNOW = of("snow");
    public static final SoundType POWDER_SNOW = of("powder_snow");
    public static final SoundType WOOL = of("wool");
    public static final SoundType METAL = of("metal");
    public static final SoundType COPPER = of("copper");
    public static final SoundType NETHERRACK = of("netherrack");
    public static final SoundType SOUL_SAND = of("soul_sand");
    public static final SoundType NETHER_ORE = of("nether_ore");
    public static final SoundType NETHER_GOLD_ORE = of("nether_gold_ore");
    public static final SoundType ANCIENT_DEBRIS = of("ancient_debris");
    public static final SoundType NETHERITE_BLOCK = of("netherite_block");
    public static final SoundType DEEPSLATE = of("deepslate");
    public static final SoundType BONE_BLOCK = of("bone_block");
    public static final SoundType SLIME_BLOCK = of("slime_block");
    public static final SoundType HONEY_BLOCK = of("honey_block");
    public static final SoundType AMETHYST = of("amethyst_block");
    public static final SoundType POINTED_DRIPSTONE = of("pointed_dripstone");
    public static final SoundType SCULK = of("sculk");
    public static final SoundType COBWEB = of("cobweb");

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    /**
     * placeSound and fallSound are stored, but this stub has no getters for them, unlike
     * Minecraft's SoundType, which has getPlaceSound and getFallSound.
     */
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundType of(String material) {
        return new SoundType(1.0F, 1.0F, event(material, "break"), event(material, "step"), event(material, "place"), event(material, "hit"), event(material, "fall"));
    }

    private static SoundEvent event(String material, String action) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + material + "." + action));
    }

    public float getVolume() {
        return this.volume;
    }

    public float getPitch() {
        return this.pitch;
    }

    public SoundEvent getBreakSound() {
        return this.breakSound;
    }

    public SoundEvent getStepSound() {
        return this.stepSound;
    }

    public SoundEvent getHitSound() {
        return this.hitSound;
    }
}
