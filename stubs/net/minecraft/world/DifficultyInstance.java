// Stand-in for Minecraft 1.21.1's net.minecraft.world.DifficultyInstance: not the real class.
package net.minecraft.world;

/** The local difficulty; the mod only hands it on, so the stand-in's carries nothing. */
public class DifficultyInstance {
}
