// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffect: not the real class.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
	private record Template(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation op) {}

	/**
	 * Keeps each added modifier; the game keeps one per attribute, the last added.
	 */
	private final List<Template> modifiers = new ArrayList<>();

	protected MobEffect() {}

	public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation op) {
		modifiers.add(new Template(attribute, id, amount, op));
		return this;
	}

	public void addAttributeModifiers(AttributeMap map, int amplifier) {
		for (Template t : modifiers) {
			AttributeInstance i = map.getInstance(t.attribute);
			if (i == null) continue;
			i.removeModifier(t.id);
			i.addTransientModifier(new AttributeModifier(t.id, t.amount * (amplifier + 1), t.op));
		}
	}

	public void removeAttributeModifiers(AttributeMap map) {
		for (Template t : modifiers) {
			AttributeInstance i = map.getInstance(t.attribute);
			if (i != null) i.removeModifier(t.id);
		}
	}

	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

	public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
}
