// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Mob: not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.control.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	protected int xpReward;
	protected LookControl lookControl;
	protected MoveControl moveControl;
	protected PathNavigation navigation;
	private final Sensing sensing;
	@Nullable private LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		lookControl = new LookControl(this);
		moveControl = new MoveControl();
		navigation = createNavigation(level);
		sensing = new Sensing(this);
		if (level != null && !level.isClientSide) registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }

	protected void registerGoals() {}
	protected PathNavigation createNavigation(Level level) { return new PathNavigation(); }
	public PathNavigation getNavigation() { return navigation; }
	public MoveControl getMoveControl() { return moveControl; }
	public LookControl getLookControl() { return lookControl; }
	public Sensing getSensing() { return sensing; }
	public int getMaxHeadXRot() { return 40; }
	public int getHeadRotSpeed() { return 10; }
	/**
	 * Does nothing in this stub, unlike Minecraft, which stores the flag in synced entity data.
	 */
	public void setAggressive(boolean a) {}
	public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }

	@Nullable public LivingEntity getTarget() { return target; }

	public void setTarget(@Nullable LivingEntity t) {
		LivingChangeTargetEvent ev = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, t));
		if (!ev.isCanceled()) target = ev.getNewAboutToBeSetTarget();
	}

	@Override public boolean canAttack(LivingEntity t) { return !(t instanceof Player && level().getDifficulty() == net.minecraft.world.Difficulty.PEACEFUL) && super.canAttack(t); }

	public boolean doHurtTarget(Entity t) {
		// Only attribute damage in this stub, unlike Minecraft, which also applies knockback and
		// weapon enchantment effects.
		boolean hurt = t.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
		if (hurt) setLastHurtMob(t);
		return hurt;
	}

	public boolean isWithinMeleeAttackRange(LivingEntity t) {
		double r = Math.sqrt(2.04) - 0.6;
		AABB a = getBoundingBox().inflate(r, 0, r);
		return a.intersects(t.getBoundingBox());
	}

	public final InteractionResult interact(Player player, InteractionHand hand) {
		if (!isAlive()) return InteractionResult.PASS;
		return mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

	@Nullable
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data) {
		return data;
	}

	@Override
	protected final void serverAiStep() {
		sensing.tick();
		if ((tickCount + getId()) % 2 != 0 && tickCount > 1) {
			targetSelector.tickRunningGoals(false);
			goalSelector.tickRunningGoals(false);
		} else {
			targetSelector.tick();
			goalSelector.tick();
		}
		navigation.tick();
		customServerAiStep();
		moveControl.tick();
		lookControl.tick();
	}

	protected void customServerAiStep() {}
}
