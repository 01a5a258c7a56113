package com.zenrevan.blockmimic.entity.goal;

import com.zenrevan.blockmimic.entity.BlockMimicEntity;
import com.zenrevan.blockmimic.entity.MimicFireball;

import java.util.Arrays;
import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Boss ranged pattern: wind up, then hurl a barrage of {@link MimicFireball}s at the
 * target over a few seconds while standing still.
 *
 * <p>The number of shots ({@link #MIN_SHOTS}–{@link #MAX_SHOTS}) and the length of
 * the window they are spread over ({@link #MIN_WINDOW_TICKS}–{@link #MAX_WINDOW_TICKS})
 * are randomised, and each shot's time within the window is random too.
 */
public class FireballBarrageGoal extends BossPatternGoal {

    private static final int MIN_SHOTS = 4;
    private static final int MAX_SHOTS = 7;
    private static final int MIN_WINDOW_TICKS = 40;
    private static final int MAX_WINDOW_TICKS = 100;

    /** Fixed charge-up before the earliest possible shot. */
    private static final int WINDUP_TICKS = 10;

    /** Precomputed shot times (ticks into the barrage window), sorted ascending. */
    private final int[] schedule = new int[MAX_SHOTS];
    private int shots;
    private int fired;
    private int elapsed;
    private int window;

    public FireballBarrageGoal(BlockMimicEntity mimic, int cooldownTicks) {
        super(mimic, cooldownTicks);
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    protected BlockMimicEntity.BossPattern pattern() {
        return BlockMimicEntity.BossPattern.FIREBALL;
    }

    @Override
    public boolean canContinueToUse() {
        return hasLiveTarget()
                && fired < shots
                && elapsed <= window
                && mimic.bossPattern() == BlockMimicEntity.BossPattern.FIREBALL;
    }

    @Override
    public void start() {
        // nextInt is exclusive, hence +1: shots range 4..7 and the window 40..100 ticks, both
        // inclusive.
        shots = MIN_SHOTS + mimic.getRandom().nextInt(MAX_SHOTS - MIN_SHOTS + 1);
        window = MIN_WINDOW_TICKS + mimic.getRandom().nextInt(MAX_WINDOW_TICKS - MIN_WINDOW_TICKS + 1);
        fired = 0;
        elapsed = 0;
        // Every shot leaves after the wind-up and before the window ends.
        for (int i = 0; i < shots; i++) {
            // Times fall in [10, window - 1]; max(1, ...) keeps nextInt's bound positive if the
            // window ever shrank to the wind-up.
            schedule[i] = WINDUP_TICKS + mimic.getRandom().nextInt(Math.max(1, window - WINDUP_TICKS));
        }
        // Sorted only up to shots, since the array is reused and tail entries are stale from
        // earlier barrages.
        Arrays.sort(schedule, 0, shots);

        mimic.getNavigation().stop();
        mimic.setWindingUp(true);
        mimic.playWindupTell();
    }

    @Override
    public void stop() {
        super.stop();
        mimic.setWindingUp(false);
    }

    @Override
    public void tick() {
        LivingEntity target = mimic.getTarget();
        if (target == null || !(mimic.level() instanceof ServerLevel server)) {
            return;
        }

        mimic.getNavigation().stop();
        // Stay put and face the target for the whole barrage.
        mimic.setDeltaMovement(mimic.getDeltaMovement().multiply(0.1, 1.0, 0.1));
        mimic.getLookControl().setLookAt(target, 30.0F, 30.0F);
        // Flame particles every tick while the barrage runs.
        server.sendParticles(ParticleTypes.SMALL_FLAME,
                mimic.getX(), mimic.getY() + mimic.getBbHeight() * 0.6, mimic.getZ(),
                2, 0.35, 0.25, 0.35, 0.01);

        elapsed++;
        // A loop, not an if, so shots sharing a tick all fire; the sort makes checking only
        // schedule[fired] enough.
        while (fired < shots && elapsed >= schedule[fired]) {
            fired++;
            shoot(server, target);
        }
    }

    private void shoot(ServerLevel server, LivingEntity target) {
        Vec3 from = mimic.position().add(0, mimic.getBbHeight() * 0.6, 0);
        Vec3 to = target.position().add(0, target.getBbHeight() * 0.5, 0);
        // Jitter goes on after normalising, so the direction is no longer exactly unit length; the
        // spread is about ±0.05 sideways and ±0.025 vertically.
        Vec3 dir = to.subtract(from).normalize()
                // A little jitter so a full barrage isn't a single straight line.
                .add(
                        (mimic.getRandom().nextDouble() - 0.5) * 0.1,
                        (mimic.getRandom().nextDouble() - 0.5) * 0.05,
                        (mimic.getRandom().nextDouble() - 0.5) * 0.1
                );

        MimicFireball fireball = new MimicFireball(server, mimic, dir);
        // Spawned at 60% of the mimic's height, the same point used for aiming.
        fireball.setPos(from.x, from.y, from.z);
        server.addFreshEntity(fireball);

        server.playSound(null, mimic.getX(), mimic.getY(), mimic.getZ(),
                SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 1.6F, 0.6F);
    }
}
