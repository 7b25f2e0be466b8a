// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.AttributeSupplier: not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeSupplier {
	private final Map<Holder<Attribute>, Double> bases;

	AttributeSupplier(Map<Holder<Attribute>, Double> bases) { this.bases = Map.copyOf(bases); }

	public static Builder builder() { return new Builder(); }
	public boolean hasAttribute(Holder<Attribute> a) { return bases.containsKey(a); }
	/** Stand-in: the base value, or null when the entity has no such attribute. */
	public Double base(Holder<Attribute> a) { return bases.get(a); }

	public static class Builder {
		private final Map<Holder<Attribute>, Double> bases = new LinkedHashMap<>();

		public Builder add(Holder<Attribute> a) { return add(a, a.value().getDefaultValue()); }
		public Builder add(Holder<Attribute> a, double base) { bases.put(a, base); return this; }
		public AttributeSupplier build() { return new AttributeSupplier(bases); }
	}
}
