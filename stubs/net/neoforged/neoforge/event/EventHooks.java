// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.EventHooks: not the real class.
package net.neoforged.neoforge.event;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import org.jetbrains.annotations.Nullable;

public final class EventHooks {
    /** Finalizes a mob spawned by code (no mod listens to the spawn-finalizing event here). */
    @Nullable
    public static SpawnGroupData finalizeMobSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty,
                                                  MobSpawnType type, @Nullable SpawnGroupData data) {
        return mob.finalizeSpawn(level, difficulty, type, data);
    }
}
