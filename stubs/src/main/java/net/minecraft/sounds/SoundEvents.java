// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * Unlike Minecraft's, these events are not registered in the sound event registry.
     */
    public static final SoundEvent BEACON_DEACTIVATE = new SoundEvent(Identifier.withDefaultNamespace("block.beacon.deactivate"));
    public static final SoundEvent ENDER_DRAGON_FLAP = new SoundEvent(Identifier.withDefaultNamespace("entity.ender_dragon.flap"));
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent(Identifier.withDefaultNamespace("entity.generic.explode"));
    public static final SoundEvent GHAST_SHOOT = new SoundEvent(Identifier.withDefaultNamespace("entity.ghast.shoot"));
    public static final SoundEvent SCULK_CATALYST_BLOOM = new SoundEvent(Identifier.withDefaultNamespace("block.sculk_catalyst.bloom"));
    public static final SoundEvent SCULK_SHRIEKER_SHRIEK = new SoundEvent(Identifier.withDefaultNamespace("block.sculk_shrieker.shriek"));
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = new SoundEvent(Identifier.withDefaultNamespace("ui.toast.challenge_complete"));
    public static final SoundEvent WARDEN_EMERGE = new SoundEvent(Identifier.withDefaultNamespace("entity.warden.emerge"));
    public static final SoundEvent WARDEN_ROAR = new SoundEvent(Identifier.withDefaultNamespace("entity.warden.roar"));
    public static final SoundEvent WITHER_SPAWN = new SoundEvent(Identifier.withDefaultNamespace("entity.wither.spawn"));
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent(Identifier.withDefaultNamespace("entity.lightning_bolt.thunder"));
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = new SoundEvent(Identifier.withDefaultNamespace("entity.firework_rocket.launch"));
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent(Identifier.withDefaultNamespace("entity.experience_orb.pickup"));
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(Identifier.withDefaultNamespace("entity.item.pickup"));
    public static final SoundEvent PLAYER_BURP = new SoundEvent(Identifier.withDefaultNamespace("entity.player.burp"));
    public static final SoundEvent GENERIC_EAT = new SoundEvent(Identifier.withDefaultNamespace("entity.generic.eat"));

    private SoundEvents() {
    }
}
