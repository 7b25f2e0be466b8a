// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.ClipContext: not the real class.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;

    /**
     * Drops the block and fluid modes and the entity, which the game's context keeps.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from; this.to = to;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    public enum Block { COLLIDER }
    public enum Fluid { NONE }
}
