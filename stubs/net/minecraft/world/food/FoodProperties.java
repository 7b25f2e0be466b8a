// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodProperties: not the real class.
package net.minecraft.world.food;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Unlike the game's record, there is no usingConvertsTo leftover item, and the builder has no
 * fast().
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, List<PossibleEffect> effects) {
	public int eatDurationTicks() { return (int) (eatSeconds * 20.0F); }

	public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier, float probability) {
		public MobEffectInstance effect() { return new MobEffectInstance(effectSupplier.get()); }
	}

	public static class Builder {
		private int nutrition;
		private float saturationModifier, eatSeconds = 1.6F;
		private boolean alwaysEdible;
		private final List<PossibleEffect> effects = new ArrayList<>();

		public Builder nutrition(int n) { nutrition = n; return this; }
		public Builder saturationModifier(float m) { saturationModifier = m; return this; }
		public Builder alwaysEdible() { alwaysEdible = true; return this; }
		public Builder effect(MobEffectInstance e, float probability) { return effect(() -> e, probability); }
		public Builder effect(Supplier<MobEffectInstance> e, float probability) { effects.add(new PossibleEffect(e, probability)); return this; }

		public FoodProperties build() {
			return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, alwaysEdible, eatSeconds, List.copyOf(effects));
		}
	}
}
