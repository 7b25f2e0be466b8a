// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource: not the real class.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Simple(new Random()); }

    Random random();

    default int nextInt(int bound) { return random().nextInt(bound); }
    default int nextIntBetweenInclusive(int min, int max) { return min + nextInt(max - min + 1); }
    default boolean nextBoolean() { return random().nextBoolean(); }
    default float nextFloat() { return random().nextFloat(); }
    default double nextDouble() { return random().nextDouble(); }

    /** Stand-in: the one implementation, over java.util.Random. */
    record Simple(Random random) implements RandomSource {}
}
