// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.MoveControl: not the real class.
package net.minecraft.world.entity.ai.control;

/** Stand-in: mobs do not move by themselves, so a wanted movement goes nowhere. */
public class MoveControl {
	public void strafe(float forward, float right) {}

	public void tick() {}
}
