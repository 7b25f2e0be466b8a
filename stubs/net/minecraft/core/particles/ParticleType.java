// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleType: not the real class.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
