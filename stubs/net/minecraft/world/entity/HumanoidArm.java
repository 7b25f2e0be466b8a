// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.HumanoidArm: not the real class.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT, RIGHT
}
