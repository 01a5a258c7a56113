// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = forCombat();
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private Selector selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions selector(Selector selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.isAlive() || target instanceof Player player && player.isSpectator()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target, level)) {
            return false;
        }
        if (attacker == null) {
            return !this.isCombat || !(target instanceof Player player && player.isCreative());
        }
        // Minecraft also rejects targets allied to the attacker here; this stub checks only
        // canAttack.
        if (this.isCombat && !attacker.canAttack(target)) {
            return false;
        }
        if (this.range > 0.0) {
            // Minecraft first scales the range by the target's visibility, such as invisibility;
            // this stub uses it unscaled.
            double max = Math.max(this.range, 2.0);
            if (attacker.distanceToSqr(target.getX(), target.getY(), target.getZ()) > max * max) {
                return false;
            }
        }
        return !this.checkLineOfSight || !(attacker instanceof Mob mob) || mob.getSensing().hasLineOfSight(target);
    }

    @FunctionalInterface
    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }
}
