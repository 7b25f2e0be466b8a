// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: not the real class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> targetType;
	protected final int randomInterval;
	@Nullable protected final Predicate<LivingEntity> selector;
	@Nullable protected LivingEntity target;

	public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach,
									   @Nullable Predicate<LivingEntity> selector) {
		super(mob, mustSee, mustReach);
		this.targetType = type;
		this.randomInterval = reducedTickDelay(interval);
		this.selector = selector;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean canUse() {
		if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
		findTarget();
		return target != null;
	}

	protected void findTarget() {
		double range = getFollowDistance(), best = Double.MAX_VALUE;
		target = null;
		for (T e : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range), e -> true)) {
			// The real search goes through TargetingConditions, which also shrinks the range for
			// invisible or sneaking targets and skips creative and spectator players.
			if (!canAttack(e, mustSee, range) || selector != null && !selector.test(e)) continue;
			double d = mob.distanceToSqr(e);
			if (d < best) { best = d; target = e; }
		}
	}

	@Override
	public void start() {
		mob.setTarget(target);
		super.start();
	}
}
