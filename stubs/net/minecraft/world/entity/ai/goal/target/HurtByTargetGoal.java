// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal: not the real class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.*;

public class HurtByTargetGoal extends TargetGoal {
	private final Class<?>[] toIgnoreDamage;
	private int timestamp;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true, false);
		this.toIgnoreDamage = toIgnoreDamage;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean canUse() {
		LivingEntity a = mob.getLastHurtByMob();
		if (mob.getLastHurtByMobTimestamp() == timestamp || a == null) return false;
		for (Class<?> c : toIgnoreDamage) if (c.isInstance(a)) return false;
		// The real check also skips players when the universalAnger game rule is on.
		return a != mob && a.isAlive() && mob.canAttack(a);
	}

	@Override
	public void start() {
		mob.setTarget(mob.getLastHurtByMob());
		targetMob = mob.getTarget();
		timestamp = mob.getLastHurtByMobTimestamp();
		unseenMemoryTicks = 300;
		super.start();
	}
}
