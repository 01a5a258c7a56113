// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) {
        this.types = access.lookupOrThrow(Registries.DAMAGE_TYPE);
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.types.getOrThrow(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(this.types.getOrThrow(key), direct, causing);
    }

    public DamageSource genericKill() {
        return this.source(DamageTypes.GENERIC_KILL);
    }

    public DamageSource onFire() {
        return this.source(DamageTypes.ON_FIRE);
    }

    public DamageSource fall() {
        return this.source(DamageTypes.FALL);
    }

    public DamageSource magic() {
        return this.source(DamageTypes.MAGIC);
    }

    public DamageSource lightningBolt() {
        return this.source(DamageTypes.LIGHTNING_BOLT);
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        return this.source(DamageTypes.MOB_ATTACK, attacker, attacker);
    }

    public DamageSource playerAttack(Player attacker) {
        return this.source(DamageTypes.PLAYER_ATTACK, attacker, attacker);
    }

    public DamageSource thrown(Entity projectile, Entity owner) {
        return this.source(DamageTypes.THROWN, projectile, owner);
    }

    public DamageSource fireball(Entity fireball, Entity owner) {
        // With no owner the causing entity stays null here, while Minecraft makes the fireball
        // itself the causing entity as well.
        return this.source(owner == null ? DamageTypes.UNATTRIBUTED_FIREBALL : DamageTypes.FIREBALL, fireball, owner);
    }

    public DamageSource explosion(Entity direct, Entity causing) {
        // Picks the player type only when the cause is a player, while Minecraft picks it whenever
        // both entities are non-null.
        return this.source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
