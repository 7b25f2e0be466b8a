// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal: not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.*;

public class LookAtPlayerGoal extends Goal {
	protected final Mob mob;
	protected final Class<? extends LivingEntity> lookAtType;
	protected final float lookDistance, probability;
	protected LivingEntity lookAt;
	private int lookTime;

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {
		this.mob = mob;
		this.lookAtType = type;
		this.lookDistance = distance;
		this.probability = 0.02F;
		setFlags(EnumSet.of(Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		if (mob.getRandom().nextFloat() >= probability) return false;
		lookAt = mob.getTarget();
		if (lookAt == null) {
			double best = lookDistance * lookDistance;
			// The real goal also skips entities riding with this mob; here any living
			// non-spectator in the box can be picked.
			for (LivingEntity e : mob.level().getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(lookDistance, 3.0, lookDistance),
					e -> e != mob && e.isAlive() && !e.isSpectator())) {
				double d = mob.distanceToSqr(e);
				if (d <= best) { best = d; lookAt = e; }
			}
		}
		return lookAt != null;
	}

	@Override
	public boolean canContinueToUse() {
		return lookAt.isAlive() && mob.distanceToSqr(lookAt) <= lookDistance * lookDistance && lookTime > 0;
	}

	@Override public void start() { lookTime = adjustedTickDelay(40 + mob.getRandom().nextInt(40)); }
	@Override public void stop() { lookAt = null; }

	@Override
	public void tick() {
		if (lookAt.isAlive()) mob.getLookControl().setLookAt(lookAt.getX(), lookAt.getEyeY(), lookAt.getZ());
		lookTime--;
	}
}
