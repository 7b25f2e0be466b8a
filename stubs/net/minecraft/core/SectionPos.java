// Stand-in for Minecraft 1.21.1's net.minecraft.core.SectionPos: not the real class.
package net.minecraft.core;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) { super(x, y, z); }

    public static SectionPos of(BlockPos p) {
        return new SectionPos(blockToSectionCoord(p.getX()), blockToSectionCoord(p.getY()), blockToSectionCoord(p.getZ()));
    }
    public static int blockToSectionCoord(int block) { return block >> 4; }
}
