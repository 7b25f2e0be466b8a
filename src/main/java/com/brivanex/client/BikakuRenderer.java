package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.data.KaguneCombat;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * The player's bikaku: one thick tail from the lower back. At rest it follows the idle centre
 * line of the lower right rinkaku tentacle (as the Aogiri tail does); the guard curls it around
 * the right side, and KaguneCombat's bikaku styles swing it: 9 sweep, 10 overhead chop,
 * 11 power kick (long thrust), 12 spin. Drawn with {@link KaguneLayer}'s tube mesher.
 */
public final class BikakuRenderer {

    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/kagune/bikaku.png");
    private static final int RINGS = 36;
    /** Tentacle slot whose idle line is the tail's rest spine. */
    private static final int REST_TENTACLE = 2;
    /**
     * The same array as KaguneLayer.ROOTS[2], not a copy, so moving that root moves the tail's
     * root too.
     */
    private static final float[] ROOT = KaguneLayer.ROOTS[REST_TENTACLE];

    /**
     * Static scratch reused by every call, so render must not run on two threads at once.
     */
    private static final Vector3f[] P = KaguneLayer.vecs(RINGS + 1);
    private static final Vector3f[] C = KaguneLayer.vecs(4);
    private static final Vector3f TMP = new Vector3f();
    private static final float[] R = new float[RINGS + 1];

    /**
     * @param openness   eased openness (0..1)
     * @param strikeTime ticks since the strike started, negative when none runs
     * @param pitch      look pitch in radians; strikes aim along it
     * @param guard      eased guard (0..1)
     */
    public static void render(PoseStack pose, MultiBufferSource buffers, int light, float openness,
                              float ageInTicks, int strikeStyle, float strikeTime, float pitch, float guard) {
        // A fully retracted tail draws nothing.
        if (openness <= 0.001f) return;
        KaguneLayer.idleLine(REST_TENTACLE, ageInTicks, openness, P);
        if (guard > 0.001f) {
            // Curled around the right side, the tip before the belly.
            C[1].set(-6f, 3f, 5f);
            C[2].set(-14f, 0f, -4f);
            C[3].set(-6f, -3f, -14f);
            // The guard curl uses pitch 0, so it ignores where the player looks.
            blendLine(guard, openness, 0f);
        }
        // k counts from 0 (sweep) to 3 (spin); any style outside the bikaku range puts k out of
        // bounds, and the tail keeps its rest or guard line.
        int k = strikeStyle - KaguneCombat.BIKAKU_STYLE_BASE;
        if (strikeTime >= 0f && k >= 0 && k <= KaguneCombat.BIKAKU_SPIN_STYLE - KaguneCombat.BIKAKU_STYLE_BASE) {
            int out = ClientKagune.STRIKE_OUT_TICKS[strikeStyle];
            int hold = ClientKagune.STRIKE_HOLD_TICKS[strikeStyle];
            int total = ClientKagune.STRIKE_TICKS[strikeStyle];
            // m: swing progress (the spin runs through its hold); w: weight over the rest line.
            float m = KaguneLayer.smooth(strikeTime / Math.max(1f, k == 3 ? out + hold : out));
            // w ramps in over the first 2 ticks, stays 1 until out + hold, then falls to 0 by
            // total. With out 4, hold 3 and total 12, tick 9.5 gives smooth(0.5) = 0.5.
            float w = strikeTime < out + hold ? KaguneLayer.smooth(strikeTime / 2f)
                    : 1f - KaguneLayer.smooth((strikeTime - out - hold) / Math.max(1f, total - out - hold));
            strikePose(k, m);
            // This runs after the guard blend, so a strike during the guard starts from the curled
            // line.
            blendLine(w, openness, pitch);
        }
        for (int i = 0; i <= RINGS; i++) {
            // The radius is 1.8 at the root, peaks at 3.8 and ends at 0.5. It is scaled by 0.5 to
            // 1 with openness, so a half-open tail is three quarters thick.
            R[i] = KaguneLayer.taper(i / (float) RINGS, 1.8f, 3.8f, 0.5f) * (0.5f + 0.5f * openness);
        }
        pose.pushPose();
        // Model units are pixels (1/16 block).
        pose.scale(0.0625f, 0.0625f, 0.0625f);
        KaguneLayer.tube(buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), pose.last(), light, P, R, RINGS);
        pose.popPose();
    }

    /** Control points 1..3 (relative to the root) of strike k at progress m. */
    private static void strikePose(int k, float m) {
        switch (k) {
            case 1 -> {
                // Overhead chop: from pointing up behind, over the head, down ahead; farthest reach.
                float a = (float) Math.toRadians(-20.0 + 130.0 * m);
                float a2 = a - (float) Math.toRadians(10.0 + 30.0 * m);
                // The angle runs from -20° to 110° in the y-z plane. At m 0 the tip sits about
                // 37.6 up and 13.7 behind; at m 1 it sits 13.7 down and 37.6 ahead.
                C[3].set(-4f, -40f * (float) Math.cos(a), -40f * (float) Math.sin(a));
                C[2].set(-5f, -24f * (float) Math.cos(a2), -24f * (float) Math.sin(a2));
                C[1].set(-4f, -2f, 5f);
            }
            case 2 -> {
                // Power kick: drawn back, then a long straight thrust.
                C[3].set(-10f, 4f, 20f).lerp(TMP.set(-3f, 0f, -52f), m);
                C[2].set(-9f, 10f, 8f).lerp(TMP.set(-6f, 1f, -26f), m);
                C[1].set(-6f, 3f, 5f).lerp(TMP.set(-5f, 1f, 0f), m);
            }
            default -> {
                // Sweep (k 0) from behind right round to the front left; the spin (k 3) goes on
                // round one and a half turns. The middle lags behind the tip.
                float a = (float) Math.toRadians(-150.0 + (k == 3 ? 540.0 : 200.0) * m);
                float a2 = a - (float) Math.toRadians(10.0 + 40.0 * m);
                float r = k == 3 ? 36f : 34f;
                C[3].set(r * (float) Math.sin(a), 4f, -r * (float) Math.cos(a));
                C[2].set(0.6f * r * (float) Math.sin(a2), 3f, -0.6f * r * (float) Math.cos(a2));
                // The first point sits at about a third of the middle point, so the base bends
                // gently out of the back.
                C[1].set(C[2]).mul(0.35f).add(-2f, 1f, 1.5f);
            }
        }
    }

    /** Moves the spine toward the bezier of C (relative points, pitched, pulled to the root) by w. */
    private static void blendLine(float w, float eased, float pitch) {
        C[0].set(ROOT[0], ROOT[1], ROOT[2]);
        // This turns C[1..3] from root-relative into absolute points in place, so C must be set
        // afresh before each blendLine call.
        for (int j = 1; j < 4; j++) KaguneLayer.pitchAbout(C[j].add(C[0]), C[0], pitch);
        KaguneLayer.toRoot(C, eased);
        for (int i = 0; i <= RINGS; i++) {
            KaguneLayer.bezier(C, i / (float) RINGS, TMP);
            P[i].lerp(TMP, w);
        }
    }

    private BikakuRenderer() {}
}
