/*
 * Holds the player's rate and kill counts as last sent by the server; the rate is C until then.
 */
package com.brivanex.client;

/** サーバーから受け取った自分の進行度（グールレートと討伐数）。 */
public final class ClientProgress {
    private static com.brivanex.data.GhoulRate rate = com.brivanex.data.GhoulRate.C;
    private static int investigatorKills;
    private static int aogiriKills;

    public static void set(int rateOrdinal, int investigators, int aogiri) {
        // The ordinal is clamped, so -1 gives the first rate and any too-large value gives the
        // last.
        var values = com.brivanex.data.GhoulRate.values(); rate = values[Math.max(0, Math.min(values.length - 1, rateOrdinal))];
        investigatorKills = investigators;
        aogiriKills = aogiri;
    }

    public static com.brivanex.data.GhoulRate rate() {
        return rate;
    }

    public static int investigatorKills() {
        return investigatorKills;
    }

    public static int aogiriKills() {
        return aogiriKills;
    }

    private ClientProgress() {}
}
