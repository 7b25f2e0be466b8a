// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry: not the real class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    ResourceLocation getKey(T value);
    T get(ResourceLocation id);
    Holder<T> wrapAsHolder(T value);

    static <T> T register(Registry<? super T> reg, ResourceLocation id, T value) {
        registerForHolder(reg, id, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    static <T> Holder.Reference<T> registerForHolder(Registry<? super T> reg, ResourceLocation id, T value) {
        // Casts to MappedRegistry where the game casts to WritableRegistry, so only MappedRegistry
        // instances take entries here.
        return ((MappedRegistry<T>) reg).add(id, value);
    }
}
