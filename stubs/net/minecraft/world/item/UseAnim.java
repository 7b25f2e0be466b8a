// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.UseAnim: not the real class.
package net.minecraft.world.item;

/**
 * Only three of the game's use animations.
 */
public enum UseAnim { NONE, EAT, DRINK }
