// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffects: not the real class.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;

/**
 * Only speed and hunger are defined in this stub, unlike Minecraft, whose MobEffects holds every
 * vanilla effect.
 */
public class MobEffects {
	public static final Holder<MobEffect> MOVEMENT_SPEED = reg("speed", new MobEffect()
			.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.speed"), 0.2,
					AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	public static final Holder<MobEffect> HUNGER = reg("hunger", new MobEffect() {
		@Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }
		@Override public boolean applyEffectTick(LivingEntity e, int amplifier) {
			if (e instanceof Player p) p.causeFoodExhaustion(0.005F * (amplifier + 1));
			return true;
		}
	});

	private static Holder<MobEffect> reg(String id, MobEffect effect) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(id), effect);
	}
}
