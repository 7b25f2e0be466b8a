// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.DoubleTag: not the real class.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double value) { super(value); }

    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }
    @Override public byte getId() { return 6; }
}
