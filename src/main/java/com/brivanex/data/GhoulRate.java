/*
 * Names the ghoul rate tiers from C to SSS along with their saved names and translation keys;
 * unlike CcgRank, it has a text codec but no network codec.
 */
package com.brivanex.data;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * Ghoul rate tier, from C up to SSS.
 */
public enum GhoulRate implements StringRepresentable {
    C("c"),
    B("b"),
    A("a"),
    AA("aa"),
    S("s"),
    SS("ss"),
    SSS("sss");

    public static final Codec<GhoulRate> CODEC = StringRepresentable.fromEnum(GhoulRate::values);

    private final String name;

    GhoulRate(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public String translationKey() {
        return "ghoul_rate.mine_ghoul." + name;
    }
}
