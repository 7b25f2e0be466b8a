package com.brivanex.world;

import com.brivanex.BrivaNex;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.jetbrains.annotations.Nullable;

/**
 * Where the mod's structures are: CCG branches, Aogiri hideouts and the Anteiku cafe. Each one is
 * named by a structure tag of the same name, which is how the level locates structures.
 */
public final class StructureProximity {
    /**
     * A tag with no structures in it makes every search return null.
     */
    public static final TagKey<Structure> AOGIRI_HIDEOUT = tag("aogiri_hideout");
    public static final TagKey<Structure> CCG_BRANCH = tag("ccg_branch");
    public static final TagKey<Structure> ANTEIKU = tag("anteiku");

    private static TagKey<Structure> tag(String name) {
        return TagKey.create(Registries.STRUCTURE, BrivaNex.id(name));
    }

    /**
     * The position of the nearest such structure at most {@code radiusBlocks} away horizontally,
     * or null if there is none that close.
     */
    @Nullable
    public static BlockPos nearest(ServerLevel level, BlockPos pos, TagKey<Structure> structure, int radiusBlocks) {
        // The level searches whole chunks, one more than the radius covers, so whatever it finds
        // is checked against the exact radius here.
        BlockPos found = level.findNearestMapStructure(structure, pos, (radiusBlocks >> 4) + 1, false);
        // For example, radius 100 asks the level to search 7 chunks (112 blocks), and a find 105
        // blocks away is then dropped. The double product keeps large radii from overflowing int.
        return found != null && horizontalDistSqr(pos, found) <= (double) radiusBlocks * radiusBlocks ? found : null;
    }

    /** Squared distance on the X/Z plane; heights are ignored. */
    public static double horizontalDistSqr(BlockPos a, BlockPos b) {
        double dx = a.getX() - b.getX();
        double dz = a.getZ() - b.getZ();
        return dx * dx + dz * dz;
    }

    private StructureProximity() {
    }
}
