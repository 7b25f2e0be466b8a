// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.TooltipFlag: not the real class.
package net.minecraft.world.item;

/**
 * Lacks the game's methods, such as isAdvanced.
 */
public interface TooltipFlag {
}
