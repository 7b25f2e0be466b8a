/*
 * Holds a player's progression, a ghoul rate and two kill counters, saved through CODEC; each with
 * method returns a new record with one field replaced.
 */
package com.brivanex.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record ProgressData(GhoulRate ghoulRate, int investigatorKills, int aogiriKills) {
    public static final ProgressData DEFAULT = new ProgressData(GhoulRate.C, 0, 0);

    /**
     * Every field is optional with the same default as DEFAULT, so a save missing all three keys
     * decodes to rate C and zero kills, and one missing only aogiri_kills keeps the other two
     * values.
     */
    public static final Codec<ProgressData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            GhoulRate.CODEC.optionalFieldOf("ghoul_rate", GhoulRate.C).forGetter(ProgressData::ghoulRate),
            Codec.INT.optionalFieldOf("investigator_kills", 0).forGetter(ProgressData::investigatorKills),
            Codec.INT.optionalFieldOf("aogiri_kills", 0).forGetter(ProgressData::aogiriKills)
    ).apply(instance, ProgressData::new));

    public ProgressData withGhoulRate(GhoulRate value) {
        return new ProgressData(value, this.investigatorKills, this.aogiriKills);
    }

    public ProgressData withInvestigatorKills(int value) {
        return new ProgressData(this.ghoulRate, value, this.aogiriKills);
    }

    public ProgressData withAogiriKills(int value) {
        return new ProgressData(this.ghoulRate, this.investigatorKills, value);
    }
}
