// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.navigation.PathNavigation: not the real class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Stand-in: no pathfinding. moveTo records the goal; nothing moves; a goal is given up after 100 ticks. */
public class PathNavigation {
	@Nullable public Vec3 target;
	private int ticks;

	public boolean moveTo(double x, double y, double z, double speed) {
		target = new Vec3(x, y, z);
		ticks = 0;
		// Always true here; Minecraft returns false when no path is found.
		return true;
	}

	public boolean moveTo(Entity e, double speed) {
		return moveTo(e.getX(), e.getY(), e.getZ(), speed);
	}

	public void stop() {
		target = null;
	}

	public boolean isDone() { return target == null; }
	public void tick() { if (target != null && ++ticks > 100) stop(); }
}
