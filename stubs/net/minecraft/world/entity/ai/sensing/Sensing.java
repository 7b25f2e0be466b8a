// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.sensing.Sensing: not the real class.
package net.minecraft.world.entity.ai.sensing;

import java.util.*;
import net.minecraft.world.entity.*;

public class Sensing {
	private final Mob mob;
	private final Set<Integer> seen = new HashSet<>(), unseen = new HashSet<>();

	public Sensing(Mob mob) { this.mob = mob; }

	public void tick() {
		seen.clear();
		unseen.clear();
	}

	public boolean hasLineOfSight(Entity e) {
		if (seen.contains(e.getId())) return true;
		if (unseen.contains(e.getId())) return false;
		boolean s = mob.hasLineOfSight(e);
		(s ? seen : unseen).add(e.getId());
		return s;
	}
}
