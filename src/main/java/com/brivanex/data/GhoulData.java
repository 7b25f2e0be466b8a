/*
 * Holds one player's ghoul state as an immutable record, with a named-field codec for saving and a
 * positional stream codec for the network. Changes go through the two factories or the
 * with-methods, each of which returns a new record.
 */
package com.brivanex.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;

public record GhoulData(Species species, KaguneType kagune, int kaguneVariant, int rcCells, CcgRank ccgRank) {

    public static final GhoulData DEFAULT = new GhoulData(Species.UNSELECTED, KaguneType.NONE, 0, 0, CcgRank.NONE);

    /**
     * Each field is optional, with a default matching DEFAULT, so an empty object decodes to
     * DEFAULT and a missing key falls back to that field's default.
     */
    public static final Codec<GhoulData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Species.CODEC.optionalFieldOf("species", Species.UNSELECTED).forGetter(GhoulData::species),
            KaguneType.CODEC.optionalFieldOf("kagune", KaguneType.NONE).forGetter(GhoulData::kagune),
            Codec.INT.optionalFieldOf("kagune_variant", 0).forGetter(GhoulData::kaguneVariant),
            Codec.INT.optionalFieldOf("rc_cells", 0).forGetter(GhoulData::rcCells),
            CcgRank.CODEC.optionalFieldOf("ccg_rank", CcgRank.NONE).forGetter(GhoulData::ccgRank)
    ).apply(inst, GhoulData::new));

    /**
     * Fields are written and read in this order with no names, so both ends must use the same
     * sequence.
     */
    public static final StreamCodec<ByteBuf, GhoulData> STREAM_CODEC = StreamCodec.composite(
            Species.STREAM_CODEC, GhoulData::species,
            KaguneType.STREAM_CODEC, GhoulData::kagune,
            ByteBufCodecs.VAR_INT, GhoulData::kaguneVariant,
            ByteBufCodecs.VAR_INT, GhoulData::rcCells,
            CcgRank.STREAM_CODEC, GhoulData::ccgRank,
            GhoulData::new
    );

    public static GhoulData newHuman(RandomSource random) {
        // humans start with 50..100 RC cells
        int rc = random.nextIntBetweenInclusive(GhoulRules.HUMAN_START_RC_MIN, GhoulRules.HUMAN_START_RC_MAX);
        return new GhoulData(Species.HUMAN, KaguneType.NONE, 0, rc, CcgRank.NONE);
    }

    public static GhoulData newGhoul(KaguneType type, RandomSource random) {
        // Ghouls get a fixed starting RC count from GhoulRules and a variant rolled by their
        // kagune type.
        return new GhoulData(Species.GHOUL, type, type.randomVariant(random), GhoulRules.GHOUL_START_RC, CcgRank.NONE);
    }

    public boolean isSelected() {
        return species != Species.UNSELECTED;
    }

    /**
     * Negative counts are clamped to zero, e.g. -5 stores 0; larger values pass through unchanged.
     */
    public GhoulData withRcCells(int rcCells) {
        return new GhoulData(species, kagune, kaguneVariant, Math.max(0, rcCells), ccgRank);
    }

    public GhoulData withCcgRank(CcgRank rank) {
        return new GhoulData(species, kagune, kaguneVariant, rcCells, rank);
    }
}
