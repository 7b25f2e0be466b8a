// Stand-in for Minecraft 1.21.1's net.minecraft.client.DeltaTracker: not the real class.
package net.minecraft.client;

/** The frame's partial tick; the stand-in renders at whole ticks (ZERO) unless given another. */
@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ZERO = runsNormally -> 0f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
