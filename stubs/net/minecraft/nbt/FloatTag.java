// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.FloatTag: not the real class.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float value) { super(value); }

    public static FloatTag valueOf(float value) { return new FloatTag(value); }
    @Override public byte getId() { return 5; }
}
