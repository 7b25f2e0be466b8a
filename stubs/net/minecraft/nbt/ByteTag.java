// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ByteTag: not the real class.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte value) { super(value); }

    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
    public static ByteTag valueOf(boolean value) { return valueOf((byte) (value ? 1 : 0)); }
    @Override public byte getId() { return 1; }
}
