// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Enemy: not the real class.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
