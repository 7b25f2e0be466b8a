// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.Tag: not the real class.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_ANY_NUMERIC = 99;

    byte getId();
    Tag copy();
    default String getAsString() { return toString(); }
}
