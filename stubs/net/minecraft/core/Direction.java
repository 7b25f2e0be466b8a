// Stand-in for Minecraft 1.21.1's net.minecraft.core.Direction: not the real class.
package net.minecraft.core;

public enum Direction {
    /**
     * Only UP; the game has six.
     */
    UP
}
