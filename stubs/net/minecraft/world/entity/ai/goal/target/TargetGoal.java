// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.target.TargetGoal: not the real class.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import org.jetbrains.annotations.Nullable;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	@Nullable protected LivingEntity targetMob;
	protected int unseenMemoryTicks = 60;
	private int unseenTicks;

	/**
	 * mustReach is ignored here; the real goal can require a path.
	 */
	public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
		this.mob = mob;
		this.mustSee = mustSee;
	}

	protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

	protected boolean canAttack(@Nullable LivingEntity t, boolean seeing, double range) {
		return t != null && t != mob && t.isAlive() && mob.canAttack(t) && mob.distanceToSqr(t) <= range * range
				&& (!seeing || mob.getSensing().hasLineOfSight(t));
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity t = mob.getTarget();
		if (t == null) t = targetMob;
		// The real check also drops same-team targets and invulnerable players.
		if (t == null || !t.isAlive() || !mob.canAttack(t)) return false;
		double r = getFollowDistance();
		if (mob.distanceToSqr(t) > r * r) return false;
		if (mustSee) {
			if (mob.getSensing().hasLineOfSight(t)) unseenTicks = 0;
			else if (++unseenTicks > reducedTickDelay(unseenMemoryTicks)) return false;
		}
		mob.setTarget(t);
		return true;
	}

	@Override public void start() { unseenTicks = 0; }

	@Override
	public void stop() {
		mob.setTarget(null);
		targetMob = null;
	}
}
