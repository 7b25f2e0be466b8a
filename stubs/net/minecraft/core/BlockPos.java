// Stand-in for Minecraft 1.21.1's net.minecraft.core.BlockPos: not the real class.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Packed into one long: 26 bits x, 26 bits z, 12 bits y. */
    public long asLong() { return ((long) getX() & 0x3FFFFFF) << 38 | ((long) getZ() & 0x3FFFFFF) << 12 | getY() & 0xFFF; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos atY(int y) { return new BlockPos(getX(), y, getZ()); }
}
