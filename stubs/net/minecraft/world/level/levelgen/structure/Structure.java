// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.structure.Structure: not the real class.
package net.minecraft.world.level.levelgen.structure;

/** A kind of structure. The stand-in generates none: tests place them with ServerLevel.placeStructure. */
public abstract class Structure {
}
