// Stand-in for Minecraft 1.21.1's net.minecraft.world.Difficulty: not the real class.
package net.minecraft.world;

public enum Difficulty {
    /**
     * Lacks the game's EASY and HARD, so NORMAL's ordinal is 1.
     */
    PEACEFUL, NORMAL
}
