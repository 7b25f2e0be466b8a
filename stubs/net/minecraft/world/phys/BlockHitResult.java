// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.BlockHitResult: not the real class.
package net.minecraft.world.phys;

/**
 * Keeps only a location and a miss flag, with no block position or face.
 */
public class BlockHitResult extends HitResult {
    private final boolean miss;

    private BlockHitResult(boolean miss, Vec3 location) {
        super(location);
        this.miss = miss;
    }

    public BlockHitResult(Vec3 location) { this(false, location); }
    public static BlockHitResult miss(Vec3 location) { return new BlockHitResult(true, location); }

    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
