/*
 * Holds client animation state per entity id. Open/close and guard levels step toward a 0 or 1
 * target. Each entity keeps its latest strike with a tentacle mask, start time and style, plus its
 * kagune type and variant. Renderers read smoothed values with a partial tick, ClientHooks writes
 * targets and strikes, and tick() advances the levels once per client tick. A single screen-shake
 * pulse for confirmed hits is kept here too. Entries live until forget or clear, except open and
 * guard entries, which drop out once fully at zero.
 */
package com.brivanex.client;

import com.brivanex.data.KaguneType;

import java.util.HashMap;
import java.util.Map;

/** entityId ごとのカグネのクライアント側状態（開閉・打撃・ガード・種類）。 */
public final class ClientKagune {


    /** entityId → float[3] { 前tickの開放度, 現在の開放度, 目標(0/1) } */
    private static final Map<Integer, float[]> STATE = new HashMap<>();

    /**
     * At 0.08 per tick, a full open from 0 to 1 takes 13 ticks, with the last step clamped to the
     * target.
     */
    private static final float SPEED = 0.08f;
    /** entityId → { 打つ触手のビットマスク, 開始gameTime, スタイル番号 }。bit i が立っていれば触手 i が打つ */
    private static final Map<Integer, long[]> STRIKES = new HashMap<>();
    /** スタイルごとの打撃全長（ティック）。 */
    public static final int[] STRIKE_TICKS = {6, 9, 12, 18, 10, 5, 10, 12, 12, 8, 10, 12, 14, 6, 6, 12, 10, 7, 8, 12,
            10, 14, 17, 18};
    /** スタイルごとの伸び切るまでのティック。 */
    public static final int[] STRIKE_OUT_TICKS = {2, 3, 4, 3, 0, 1, 3, 5, 5, 3, 4, 4, 2, 1, 1, 3, 2, 2, 2, 5, 5, 9, 11,
            10};
    /** スタイルごとの伸びたまま保持するティック。 */
    public static final int[] STRIKE_HOLD_TICKS = {0, 0, 0, 11, 4, 0, 2, 1, 1, 1, 2, 3, 10, 1, 1, 5, 5, 0, 0, 2, 2, 1,
            2, 3};
    /** モブ用ビカクのスタイル番号の先頭。 */
    public static final int MOB_BIKAKU_STYLE_BASE = 21;
    public static final int[] MOB_BIKAKU_WINDUP = {6, 7, 6};

    public static void startStrike(int entityId, int mask, int style, long gameTime) {
        // A new strike replaces the entity's previous one, so only the latest strike animates.
        STRIKES.put(entityId, new long[]{mask, gameTime, style});
    }

    /** 範囲内に丸めたスタイル番号。打撃が無ければ0。 */
    public static int strikeStyle(int entityId) {
        long[] s = STRIKES.get(entityId);
        // All three timing tables have 24 entries, so clamping here keeps every index into them in
        // range.
        return s == null ? 0 : (int) Math.max(0L, Math.min(STRIKE_TICKS.length - 1, s[2]));
    }

    /** 打撃開始からの経過ティック。打撃中でなければ -1。 */
    public static float strikeTime(int entityId, long gameTime, float partialTick) {
        long[] s = STRIKES.get(entityId);
        if (s == null) return -1f;
        float t = gameTime - s[1] + partialTick;
        // The strike entry stays after it ends. This returns -1 before the start and once the
        // style's full length has passed.
        return t < 0f || t >= STRIKE_TICKS[strikeStyle(entityId)] ? -1f : t;
    }

    /** 最後の打撃開始からの経過時間。打撃が無ければ -1。 */
    public static float strikeSince(int entityId, double now) {
        long[] s = STRIKES.get(entityId);
        return s == null ? -1f : (float) (now - s[1]);
    }

    /** 触手ごとの打撃の伸び具合（0〜1）。 */
    public static float strike(int entityId, int tentacleIndex, long gameTime, float partialTick) {
        long[] s = STRIKES.get(entityId);
        // Tentacles whose mask bit is clear stay at rest; for example, mask 5 moves tentacles 0
        // and 2.
        if (s == null || (s[0] >> tentacleIndex & 1L) == 0L) return 0f;
        float t = strikeTime(entityId, gameTime, partialTick);
        if (t < 0f) return 0f;
        return envelope(strikeStyle(entityId), t);
    }

    /** 伸び→保持→戻りの滑らかな包絡線。 */
    public static float envelope(int style, float t) {
        int out = STRIKE_OUT_TICKS[style];
        int hold = STRIKE_HOLD_TICKS[style];
        int total = STRIKE_TICKS[style];
        // Style 4 has zero extend ticks, so it skips this branch and starts fully extended without
        // dividing by zero. Example for style 3 (out 3, hold 11, total 18): t 1.5 gives 0.5 by
        // smoothstep, t 10 gives 1, and t 16 gives 0.5 on the way back.
        if (t < out) {
            float a = t / out;
            return a * a * (3f - 2f * a);
        }
        if (t < out + hold) return 1f;
        float a = Math.min(1f, (t - out - hold) / Math.max(1f, total - out - hold));
        return 1f - a * a * (3f - 2f * a);
    }

    private static float hitStrength = 0f;
    private static long hitStart = Long.MIN_VALUE / 2;
    public static final float HIT_SHAKE_TICKS = 4f;

    /** 命中確定。揺れは自分の打撃が伸び切る時点から始める。 */
    public static void hitConfirmed(int selfId, float strength, long gameTime) {
        long delay = 0L;
        long[] s = STRIKES.get(selfId);
        if (s != null) {
            // Example: a strike at tick 100 with style 2 reaches full extension 4 ticks later, so
            // a confirm at tick 102 starts the shake at 104. A confirm after that point starts the
            // shake at once.
            long impact = s[1] + STRIKE_OUT_TICKS[strikeStyle(selfId)];
            delay = Math.max(0L, impact - gameTime);
        }
        long start = gameTime + delay;
        // Confirms with the same start keep the strongest strength, and a confirm with a different
        // start replaces the pulse.
        if (start != hitStart || strength > hitStrength) {
            hitStrength = start == hitStart ? Math.max(hitStrength, strength) : strength;
            hitStart = start;
        }
    }

    /** 命中時の揺れの強さ。経過ティックを elapsedOut[0] に書く。 */
    public static float hitShake(long gameTime, float partialTick, float[] elapsedOut) {
        float t = gameTime - hitStart + partialTick;
        if (t < 0f || t >= HIT_SHAKE_TICKS) return 0f;
        elapsedOut[0] = t;
        // The shake fades quadratically over 4 ticks; at t 2 it is a quarter of the strength.
        // elapsedOut is written only while the shake runs.
        float a = 1f - t / HIT_SHAKE_TICKS;
        return hitStrength * a * a;
    }

    /** entityId → float[3] { 前tickのガード度, 現在のガード度, 目標(0/1) } */
    private static final Map<Integer, float[]> GUARD = new HashMap<>();
    /**
     * At 0.25 per tick, a guard rises or falls fully in 4 ticks.
     */
    private static final float GUARD_SPEED = 0.25f;

    public static void setGuarding(int entityId, boolean guarding) {
        float[] s = GUARD.computeIfAbsent(entityId, k -> new float[3]);
        s[2] = guarding ? 1f : 0f;
    }

    public static boolean isGuarding(int entityId) {
        float[] s = GUARD.get(entityId);
        return s != null && s[2] == 1f;
    }

    /** 部分tickで補間したガード度。 */
    public static float guard(int entityId, float partialTick) {
        float[] s = GUARD.get(entityId);
        if (s == null) return 0f;
        // Partial tick 0 gives last tick's value and partial tick 1 gives this tick's.
        return s[0] + (s[1] - s[0]) * partialTick;
    }

    private static final Map<Integer, KaguneType> TYPES = new HashMap<>();
    private static final Map<Integer, Integer> VARIANTS = new HashMap<>();

    public static void setKagune(int entityId, KaguneType type, int variant) {
        TYPES.put(entityId, type);
        VARIANTS.put(entityId, variant);
    }

    public static KaguneType kagune(int entityId) {
        return TYPES.getOrDefault(entityId, KaguneType.NONE);
    }

    public static boolean isActive(int entityId) {
        float[] s = STATE.get(entityId);
        return s != null && s[2] == 1f;
    }

    public static void setActive(int entityId, boolean active) {
        float[] s = STATE.computeIfAbsent(entityId, k -> new float[3]);
        s[2] = active ? 1f : 0f;
    }

    /** 種類のバリアント数で丸めたデザイン番号。 */
    public static int design(int entityId) {
        int count = kagune(entityId).variantCount();
        if (count <= 1) return 0;
        // floorMod keeps negative variants in range; for example, variant -1 with three designs
        // gives 2.
        return Math.floorMod(VARIANTS.getOrDefault(entityId, 0), count);
    }

    /** 毎tick：描画値を目標へ補間して前回値を更新する。 */
    public static void tick() {
        STATE.values().forEach(s -> {
            // The old value is saved before stepping, so renderers can interpolate between the two
            // ticks.
            s[0] = s[1];
            if (s[1] < s[2]) s[1] = Math.min(s[2], s[1] + SPEED);
            else if (s[1] > s[2]) s[1] = Math.max(s[2], s[1] - SPEED);
        });
        // Fully closed entries are removed. A setActive(false) for an untracked entity creates an
        // all-zero entry that is dropped here on the next tick.
        STATE.values().removeIf(s -> s[0] == 0f && s[1] == 0f && s[2] == 0f);
        GUARD.values().forEach(s -> {
            s[0] = s[1];
            if (s[1] < s[2]) s[1] = Math.min(s[2], s[1] + GUARD_SPEED);
            else if (s[1] > s[2]) s[1] = Math.max(s[2], s[1] - GUARD_SPEED);
        });
        GUARD.values().removeIf(s -> s[0] == 0f && s[1] == 0f && s[2] == 0f);
    }

    /** 部分tickで補間した開放度。0=完全収納, 1=完全展開。非追跡は0。 */
    public static float openness(int entityId, float partialTick) {
        float[] s = STATE.get(entityId);
        if (s == null) return 0f;
        return s[0] + (s[1] - s[0]) * partialTick;
    }

    public static void forget(int entityId) {
        STATE.remove(entityId);
        STRIKES.remove(entityId);
        GUARD.remove(entityId);
        TYPES.remove(entityId);
        VARIANTS.remove(entityId);
    }

    public static void clear() {
        STATE.clear();
        STRIKES.clear();
        GUARD.clear();
        TYPES.clear();
        VARIANTS.clear();
        hitStrength = 0f;
        hitStart = Long.MIN_VALUE / 2;
    }

    private ClientKagune() {}
}
