package com.zenrevan.blockmimic.stat;

import com.zenrevan.blockmimic.registry.ModDamageTypes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * The on-hit effects a mimic can deliver to the entity it strikes.
 */
public enum MimicTouch implements StringRepresentable {
    BURN("burn"),
    SCORCH("scorch"),
    MIRE("mire"),
    CHILL("chill"),
    FLING("fling"),
    POISON("poison"),
    GLOW("glow"),
    WEAKEN("weaken"),
    PIERCE("pierce");

    /** Share of the attack damage dealt again as piercing damage by {@link #PIERCE}. */
    private static final float PIERCE_RATIO = 0.35F;

    /** How long a {@link #MIRE} keeps its target slowed, in ticks. */
    private static final int SLOW_TICKS = 80;
    /** How long a {@link #CHILL} leaves its target slowed, where {@link #MIRE} uses the longer {@link #SLOW_TICKS}. */
    private static final int CHILL_TICKS = 60;
    /** Frozen ticks a {@link #CHILL} adds to the target. */
    private static final int FREEZE_TICKS = 90;
    /** How long a {@link #POISON} keeps its target poisoned, in ticks. */
    private static final int POISON_TICKS = 100;
    /** How long a {@link #GLOW} keeps its target glowing, in ticks. */
    private static final int GLOW_TICKS = 120;
    /** How long a {@link #WEAKEN} keeps its target weakened, in ticks. */
    private static final int WEAKEN_TICKS = 120;
    /** Knockback strength for {@link #FLING}. */
    private static final double FLING_STRENGTH = 1.1;

    /**
     * Serialized name; it feeds both saved data and tag paths, so changing it breaks both.
     */
    private final String name;

    MimicTouch(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** The block-tag path for this touch, e.g. {@code touch/mire}. */
    public String tagPath() {
        return "touch/" + name;
    }

    /** Lands the effect on {@code target}. {@code attacker} is the entity that struck. */
    public void apply(ServerLevel level, Entity attacker, LivingEntity target, DamageSource source, float attackDamage) {
        switch (this) {
            // Burn sets five seconds of fire where scorch sets three.
            case BURN -> target.igniteForSeconds(5.0F);
            case SCORCH -> target.igniteForSeconds(3.0F);
            case MIRE -> target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, SLOW_TICKS, 1));
            case CHILL -> {
                target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, CHILL_TICKS, 0));
                // Adds frozen ticks but caps the total at the freeze threshold plus one more dose,
                // so repeated hits cannot stack freezing without limit.
                target.setTicksFrozen(Math.min(target.getTicksFrozen() + FREEZE_TICKS,
                        target.getTicksRequiredToFreeze() + FREEZE_TICKS));
            }
            // Knockback direction runs from target toward attacker, which pushes the target away
            // from the mimic; zero knockback resistance is passed as the last argument.
            case FLING -> target.knockback(FLING_STRENGTH, attacker.getX() - target.getX(),
                    attacker.getZ() - target.getZ(), source, 0.0F);
            case POISON -> target.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_TICKS, 0));
            case GLOW -> target.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOW_TICKS, 0));
            case WEAKEN -> target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, WEAKEN_TICKS, 0));
            case PIERCE -> {
                // Extra hit under the mod's piercing damage type, attributed to the attacker.
                var piercing = new DamageSource(level.registryAccess()
                        .lookupOrThrow(Registries.DAMAGE_TYPE)
                        .getOrThrow(ModDamageTypes.MIMIC_PIERCE), attacker);
                // Piercing damage is floored at 1, so even a zero-damage hit still pierces: for
                // example 2.0 attack gives 0.7, raised to 1.0.
                target.hurtServer(level, piercing, Math.max(1.0F, attackDamage * PIERCE_RATIO));
            }
        }
    }
}
