// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.entity.living.MobSpawnEvent: not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    protected MobSpawnEvent(Mob mob, ServerLevelAccessor level) { super(mob); this.level = level; }

    @Override
    public Mob getEntity() { return (Mob) super.getEntity(); }
    public ServerLevelAccessor getLevel() { return level; }
    /**
     * The position is read from the mob, unlike NeoForge, which returns the coordinates given when
     * the event was posted.
     */
    public double getX() { return getEntity().getX(); }
    public double getY() { return getEntity().getY(); }
    public double getZ() { return getEntity().getZ(); }

    /** Asked whether a mob may spawn where it stands; FAIL refuses the spawn. */
    public static class PositionCheck extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private Result result = Result.DEFAULT;
        public PositionCheck(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) { super(mob, level); this.spawnType = spawnType; }
        public MobSpawnType getSpawnType() { return spawnType; }
        public void setResult(Result result) { this.result = result; }
        public Result getResult() { return result; }
        /**
         * This enum lacks NeoForge's SUCCEED, which forces the spawn.
         */
        public enum Result { DEFAULT, FAIL }
    }
}
