// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.FloatGoal: not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

/** Swims up in water (the stand-in world has none). */
public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		setFlags(EnumSet.of(Flag.JUMP));
	}

	@Override public boolean canUse() { return mob.isInWater(); }
	@Override public boolean requiresUpdateEveryTick() { return true; }
	/**
	 * Minecraft instead jumps through the jump control on 80% of ticks.
	 */
	@Override public void tick() { mob.setDeltaMovement(mob.getDeltaMovement().add(0, 0.04, 0)); }
}
