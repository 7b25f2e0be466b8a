/*
 * Defines the CCG rank ladder and how a rank is saved, sent and shown. Saved data uses the
 * lowercase name, while packets use the ordinal, so constant order affects the wire format only.
 */
package com.brivanex.data;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

/**
 * CCG rank ladder, ordered from lowest to highest; NONE means not a member.
 */
public enum CcgRank implements StringRepresentable {
    NONE("none"),
    RANK3("rank3"),
    RANK2("rank2"),
    RANK1("rank1"),
    FIRST_CLASS("first_class"),
    ASSOCIATE_SPECIAL("associate_special"),
    SPECIAL("special");

    public static final Codec<CcgRank> CODEC = StringRepresentable.fromEnum(CcgRank::values);
    /**
     * An id outside the range decodes as id 0, which is NONE.
     */
    public static final StreamCodec<ByteBuf, CcgRank> STREAM_CODEC =
            ByteBufCodecs.idMapper(ByIdMap.continuous(Enum::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO), Enum::ordinal);

    /**
     * Serialized name and translation-key suffix, e.g. FIRST_CLASS gives
     * ccg_rank.mine_ghoul.first_class.
     */
    private final String name;

    CcgRank(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** Any rank other than NONE counts as CCG membership. */
    public boolean isMember() {
        return this != NONE;
    }

    public String translationKey() {
        return "ccg_rank.mine_ghoul." + name;
    }
}
