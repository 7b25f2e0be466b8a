// Small working replacement of DataFixerUpper's com.mojang.serialization.Codec: not the real class.
package com.mojang.serialization;

import java.util.function.Function;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

/** Stand-in: a codec encodes straight to NBT and back; decoding bad input throws IllegalArgumentException. */
public interface Codec<A> {
    Codec<Boolean> BOOL = ofTag(ByteTag::valueOf, t -> ((NumericTag) t).getAsByte() != 0);
    Codec<Integer> INT = ofTag(IntTag::valueOf, t -> ((NumericTag) t).getAsInt());

    Tag encodeToTag(A value);
    A decodeFromTag(Tag tag);

    /** Stand-in: a codec from an encoding and a decoding function (wrong tag types become IllegalArgumentException). */
    static <A> Codec<A> ofTag(Function<A, Tag> encode, Function<Tag, A> decode) {
        return new Codec<>() {
            @Override public Tag encodeToTag(A value) { return encode.apply(value); }
            @Override public A decodeFromTag(Tag tag) {
                try {
                    return decode.apply(tag);
                } catch (ClassCastException | NullPointerException e) {
                    throw new IllegalArgumentException("Cannot decode " + tag, e);
                }
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(name, this, defaultValue); }
}
