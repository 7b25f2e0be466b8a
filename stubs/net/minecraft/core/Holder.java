// Stand-in for Minecraft 1.21.1's net.minecraft.core.Holder: not the real class.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    /**
     * A direct holder here asks the tag about its value, while the game's direct holder is in no
     * tag and gives false.
     */
    default boolean is(TagKey<T> tag) {
        return unwrapKey().map(k -> tag.containsId(k.location())).orElseGet(() -> tag.contains(value()));
    }

    static <T> Holder<T> direct(T value) { return () -> value; }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
