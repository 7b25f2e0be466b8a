// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EntityDimensions: not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/**
 * Unlike Minecraft's record, this one holds no attachment points.
 */
public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
	public static EntityDimensions scalable(float w, float h) { return new EntityDimensions(w, h, h * 0.85F, false); }
	public EntityDimensions withEyeHeight(float eye) { return new EntityDimensions(width, height, eye, fixed); }

	public AABB makeBoundingBox(double x, double y, double z) {
		double r = width / 2.0;
		return new AABB(x - r, y, z - r, x + r, y + height, z + r);
	}
}
