// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleTypes: not the real class.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType SWEEP_ATTACK = register("sweep_attack");

    private static SimpleParticleType register(String name) {
        // The game builds each simple type with an override-limiter flag, which this stub lacks.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType());
    }
}
