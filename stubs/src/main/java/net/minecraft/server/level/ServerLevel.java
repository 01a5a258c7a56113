// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraft.world.phys.*;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();
    public int particlesSent;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension, false);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public List<ServerPlayer> players() {
        return this.players;
    }

    public void addNewPlayer(ServerPlayer player) {
        this.players.add(player);
        this.addFreshEntity(player);
    }

    public void removePlayer(ServerPlayer player) {
        this.players.remove(player);
        this.entities.remove(player);
    }

    public GameRules getGameRules() {
        return this.server.getGameRules();
    }

    @Override
    public Difficulty getDifficulty() {
        return this.server.getWorldData().getDifficulty();
    }

    public DimensionDataStorage getDataStorage() {
        return this.server.getDataStorage();
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Only counts; the game's version sends particles to nearby players and returns how many
        // received them.
        this.particlesSent += count;
        return count;
    }

    // Hurts and pushes living things in range as an explosion does; NONE breaks no blocks.
    public void explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        this.explode(source, this.damageSources().explosion(source, source), x, y, z, radius, fire, interaction);
    }

    public void explode(Entity source, DamageSource damage, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0;
        for (Entity entity : this.getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double distance = Math.sqrt(entity.distanceToSqr(center)) / reach;
            if (distance > 1.0 || !(entity instanceof LivingEntity living)) {
                continue;
            }
            double impact = 1.0 - distance;
            // Ignores cover; the game scales impact by how much of the entity the blast sees.
            living.hurtServer(this, damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = entity.position().subtract(center).normalize().scale(impact);
            entity.setDeltaMovement(entity.getDeltaMovement().add(push));
        }
        // Any interaction but NONE checks mob griefing and fire is never lit; in the game only MOB
        // explosions check that rule.
        if (interaction != ExplosionInteraction.NONE && this.getGameRules().get(GameRules.MOB_GRIEFING)) {
            BlockPos origin = BlockPos.containing(x, y, z);
            int r = (int) Math.ceil(radius);
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-r, -r, -r), origin.offset(r, r, r))) {
                var state = this.getBlockState(pos);
                if (!state.isAir() && pos.distSqr(origin) <= radius * radius && state.getBlock().getExplosionResistance() < radius * 2.0F
                        && state.getDestroySpeed(this, pos) >= 0) {
                    this.destroyBlock(pos, true, source);
                }
            }
        }
    }

    // One game tick: entities tick, removed ones leave, and players start or stop seeing what is near.
    public void tick() {
        for (Entity entity : new ArrayList<>(this.entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        for (Entity entity : new ArrayList<>(this.entities)) {
            if (entity.isRemoved()) {
                this.entities.remove(entity);
                Set<ServerPlayer> seen = this.seenBy.remove(entity);
                if (seen != null) {
                    seen.forEach(entity::stopSeenByPlayer);
                }
                continue;
            }
            if (entity instanceof ServerPlayer) {
                continue;
            }
            Set<ServerPlayer> seen = this.seenBy.computeIfAbsent(entity, e -> new HashSet<>());
            for (ServerPlayer player : this.players) {
                // A fixed 80-block range; the game's tracking range depends on the entity type.
                boolean near = player.distanceToSqr(entity) < 80.0 * 80.0;
                if (near && seen.add(player)) {
                    entity.startSeenByPlayer(player);
                } else if (!near && seen.remove(player)) {
                    entity.stopSeenByPlayer(player);
                }
            }
        }
    }
}
