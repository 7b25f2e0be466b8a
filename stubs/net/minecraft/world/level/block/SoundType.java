// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SoundType: not the real class.
package net.minecraft.world.level.block;

/** A block's sound set; the stand-in plays no sounds, so it carries nothing. */
public class SoundType {
    public static final SoundType METAL = new SoundType();
}
