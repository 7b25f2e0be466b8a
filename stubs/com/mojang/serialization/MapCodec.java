// Small working replacement of DataFixerUpper's com.mojang.serialization.MapCodec: not the real class.
package com.mojang.serialization;

import java.util.function.Function;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Stand-in: one named optional field of a record codec; missing, it gives its default; present but bad, the decode fails. */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) { this.name = name; this.codec = codec; this.defaultValue = defaultValue; }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.field(this, getter); }

    /**
     * Writes the default value too; the real optionalFieldOf leaves the field out.
     */
    public void encode(A value, CompoundTag out) { if (value != null) out.put(name, codec.encodeToTag(value)); }

    public A decode(CompoundTag in) {
        Tag t = in.get(name);
        return t == null ? defaultValue : codec.decodeFromTag(t);
    }
}
