/*
 * Lists the species a player can be; each is saved by its lowercase name and sent over the network
 * by its ordinal. Only GHOUL and HALF_GHOUL count as ghoul-like, and each name also forms a
 * translation key.
 */
package com.brivanex.data;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

public enum Species implements StringRepresentable {
    UNSELECTED("unselected"),
    HUMAN("human"),
    GHOUL("ghoul"),
    QUINX("quinx"),
    HALF_GHOUL("half_ghoul");

    public static final Codec<Species> CODEC = StringRepresentable.fromEnum(Species::values);
    /**
     * Network ids are ordinals, so reordering the constants changes the wire ids; an out-of-range
     * id decodes to ordinal zero, UNSELECTED.
     */
    public static final StreamCodec<ByteBuf, Species> STREAM_CODEC =
            ByteBufCodecs.idMapper(ByIdMap.continuous(Species::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO), Species::ordinal);

    private final String name;

    Species(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public boolean isGhoulLike() {
        return this == GHOUL || this == HALF_GHOUL;
    }

    public String translationKey() {
        return "species.mine_ghoul." + name;
    }
}
