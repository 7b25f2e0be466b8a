// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.GoalSelector: not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private final Map<Goal.Flag, Entry> locked = new EnumMap<>(Goal.Flag.class);

	private static final class Entry {
		final int priority;
		final Goal goal;
		boolean running;

		Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
	}

	public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }

	private void stop(Entry e) {
		e.running = false;
		e.goal.stop();
		locked.values().removeIf(x -> x == e);
	}

	public void tick() {
		// The real selector also stops, and never starts, goals whose flags are disabled; this one
		// has no disabled flags.
		for (Entry e : new ArrayList<>(goals)) if (e.running && !e.goal.canContinueToUse()) stop(e);
		for (Entry e : new ArrayList<>(goals)) {
			if (e.running || !goals.contains(e) || !replaceable(e) || !e.goal.canUse()) continue;
			for (Goal.Flag f : e.goal.getFlags()) {
				Entry old = locked.get(f);
				if (old != null && old.running) stop(old);
				locked.put(f, e);
			}
			e.running = true;
			e.goal.start();
		}
		tickRunningGoals(true);
	}

	private boolean replaceable(Entry e) {
		for (Goal.Flag f : e.goal.getFlags()) {
			Entry old = locked.get(f);
			if (old != null && old.running && !(old.goal.isInterruptable() && e.priority < old.priority)) return false;
		}
		return true;
	}

	public void tickRunningGoals(boolean all) {
		for (Entry e : new ArrayList<>(goals)) if (e.running && (all || e.goal.requiresUpdateEveryTick())) e.goal.tick();
	}
}
