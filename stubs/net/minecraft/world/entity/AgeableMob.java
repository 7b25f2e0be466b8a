// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.AgeableMob: not the real class.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** Stand-in: always adult; no breeding. */
public abstract class AgeableMob extends PathfinderMob {
	protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

	@Nullable public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other);
}
