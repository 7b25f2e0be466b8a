// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundEvent: not the real class.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvent {
    private SoundEvent() {}

    /**
     * The location is dropped here; the game's event keeps it.
     */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(); }
}
