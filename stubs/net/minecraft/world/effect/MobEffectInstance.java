// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffectInstance: not the real class.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
	public static final int INFINITE_DURATION = -1;
	private final Holder<MobEffect> effect;
	private int duration, amplifier;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

	/**
	 * The ambient and visible flags are dropped in this stub, unlike Minecraft, which keeps both
	 * flags on the instance and copies them along with the effect.
	 */
	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier); }

	public Holder<MobEffect> getEffect() { return effect; }
	public int getDuration() { return duration; }
	public int getAmplifier() { return amplifier; }
	public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

	public boolean update(MobEffectInstance o) {
		boolean longer = isInfiniteDuration() ? false : o.isInfiniteDuration() || o.duration > duration;
		if (o.amplifier > amplifier || o.amplifier == amplifier && longer) {
			amplifier = o.amplifier;
			duration = o.duration;
			return true;
		}
		return false;
	}

	public boolean tick(LivingEntity entity) {
		if (duration == 0) return false;
		MobEffect e = effect.value();
		if (e.shouldApplyEffectTickThisTick(duration, amplifier) && !e.applyEffectTick(entity, amplifier)) return false;
		if (!isInfiniteDuration()) duration--;
		return duration != 0;
	}

	@Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
