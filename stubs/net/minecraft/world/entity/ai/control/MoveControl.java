// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.MoveControl: not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Stand-in: records the wanted movement; it does not move the mob. */
public class MoveControl {
	protected final Mob mob;
	public float strafeForwards, strafeRight;
	public double speedModifier;
	public boolean strafing;

	public MoveControl(Mob mob) { this.mob = mob; }

	public void strafe(float forward, float right) {
		strafeForwards = forward;
		strafeRight = right;
		strafing = forward != 0 || right != 0;
		speedModifier = 0.25;
	}

	public void tick() {}
}
