// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.Attributes: not the real class.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these seven attributes exist here; the real class registers many more.
 */
public class Attributes {
	public static final Holder<Attribute> ARMOR = reg("armor", 0, 0, 30);
	public static final Holder<Attribute> ATTACK_DAMAGE = reg("attack_damage", 2, 0, 2048);
	public static final Holder<Attribute> ATTACK_SPEED = reg("attack_speed", 4, 0, 1024);
	public static final Holder<Attribute> FOLLOW_RANGE = reg("follow_range", 32, 0, 2048);
	public static final Holder<Attribute> KNOCKBACK_RESISTANCE = reg("knockback_resistance", 0, 0, 1);
	public static final Holder<Attribute> MAX_HEALTH = reg("max_health", 20, 1, 1024);
	public static final Holder<Attribute> MOVEMENT_SPEED = reg("movement_speed", 0.7, 0, 1024);

	private static Holder<Attribute> reg(String name, double def, double min, double max) {
		return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace("generic." + name),
				new Attribute(def, min, max));
	}
}
