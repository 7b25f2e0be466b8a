// Stand-in for Minecraft 1.21.1's net.minecraft.ChatFormatting: not the real class.
package net.minecraft;

/**
 * Holds only three of the real enum's values, so the ordinals differ.
 */
public enum ChatFormatting { GOLD, GRAY, DARK_GRAY }
