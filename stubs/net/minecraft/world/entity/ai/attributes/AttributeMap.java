// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.AttributeMap: not the real class.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.Holder;

public class AttributeMap {
	private final AttributeSupplier supplier;
	private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();
	private final Consumer<AttributeInstance> onDirty;

	/** Stand-in: onDirty runs when a value may have changed (the living entity clamps its health). */
	public AttributeMap(AttributeSupplier supplier, Consumer<AttributeInstance> onDirty) {
		// The real AttributeMap takes only the supplier and tracks changed attributes itself.
		this.supplier = supplier;
		this.onDirty = onDirty;
	}

	public AttributeInstance getInstance(Holder<Attribute> a) {
		AttributeInstance i = instances.get(a);
		if (i == null && supplier.hasAttribute(a)) {
			instances.put(a, i = new AttributeInstance(a, onDirty));
			i.setBaseValue(supplier.base(a));
		}
		return i;
	}

	public double getValue(Holder<Attribute> a) { return need(a).getValue(); }
	public double getBaseValue(Holder<Attribute> a) { return need(a).getBaseValue(); }

	private AttributeInstance need(Holder<Attribute> a) {
		AttributeInstance i = getInstance(a);
		if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
		return i;
	}
}
