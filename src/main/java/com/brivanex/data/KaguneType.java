/*
 * Lists the kagune types, each with the name used in saved data and a count of appearance
 * variants. CODEC reads and writes a type by that name, while STREAM_CODEC sends its ordinal, so
 * the order of the constants is the network id.
 */
package com.brivanex.data;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/** Типы кагуне. {@code variantCount} — число вариантов внешнего вида формы. */
public enum KaguneType implements StringRepresentable {
    NONE("none", 0),
    RINKAKU("rinkaku", 1),
    KOUKAKU("koukaku", 1),
    UKAKU("ukaku", 1),
    BIKAKU("bikaku", 1);

    public static final Codec<KaguneType> CODEC = StringRepresentable.fromEnum(KaguneType::values);
    /**
     * An ordinal outside the constants decodes as the first constant, NONE, because of the ZERO
     * out-of-bounds strategy.
     */
    public static final StreamCodec<ByteBuf, KaguneType> STREAM_CODEC = ByteBufCodecs.idMapper(
            ByIdMap.continuous(Enum::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO), Enum::ordinal
    );

    private final String name;
    private final int variantCount;

    KaguneType(String name, int variantCount) {
        this.name = name;
        this.variantCount = variantCount;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    /** Можно ли выбрать эту кагуне (NONE — служебный тип, не выбирается). */
    public boolean isSelectable() {
        return this != NONE;
    }

    public int variantCount() {
        return this.variantCount;
    }

    /** Случайный вариант внешнего вида; 0, если вариантов нет. */
    public int randomVariant(RandomSource random) {
        // With a count of 1, as every selectable type has, nextInt(1) always gives 0; NONE's count
        // of 0 returns 0 without drawing from the random source.
        return this.variantCount <= 0 ? 0 : random.nextInt(this.variantCount);
    }

    /** Ключ перевода названия. */
    public String translationKey() {
        return "kagune_type.mine_ghoul." + this.name;
    }
}
