// Stand-in for Minecraft's ParticleOptions: a particle to show (particles do nothing here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
