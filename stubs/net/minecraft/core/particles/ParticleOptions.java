// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleOptions: not the real class.
package net.minecraft.core.particles;

/**
 * Lacks the game's getType().
 */
public interface ParticleOptions {
}
