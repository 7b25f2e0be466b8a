// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.FluidState: not the real class.
package net.minecraft.world.level.material;

/** The stand-in world has no fluids: every position holds the one empty fluid state. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean isEmpty() { return true; }
}
