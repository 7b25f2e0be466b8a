// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundSource: not the real class.
package net.minecraft.sounds;

/**
 * Only three of the game's sources, so ordinals differ.
 */
public enum SoundSource { HOSTILE, NEUTRAL, PLAYERS }
