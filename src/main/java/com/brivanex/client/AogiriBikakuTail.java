/*
 * Draws a tail as a tube along a cubic Bezier spine, sampled into 37 rings with
 * parallel-transported frames and tapered radii, plus two quadratic-Bezier fork branches off the
 * tip. `render` sets the rest control points and, when the shared kagune layer exists, samples its
 * idle centerline. An active bikaku strike replaces the control points with a strike pose, and
 * opening pulls them toward the root. The spine is then built and the tube and forks are emitted
 * as quads. All geometry lives in static scratch arrays, so rendering is not reentrant, and
 * buildSpine must run before emitFork, which reads the tip values from P, T, B and R.
 */
package com.brivanex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

/**
 * Procedural bikaku tail for the Aogiri ghoul: a tapered tube along a cubic
 * bezier spine that splits into a two-branch fork at the tip.
 */
public final class AogiriBikakuTail {

    public static final net.minecraft.resources.ResourceLocation TEXTURE =
            com.brivanex.BrivaNex.id("textures/entity/kagune/rinkaku_teal.png");

    /**
     * 36 segments along the spine, so P, T, N, B and R each hold 37 samples.
     */
    private static final int RINGS = 36;
    private static final int FORK_RINGS = 12;
    private static final int SIDES = 10;
    /**
     * The texture's v coordinate repeats every 6 rings.
     */
    private static final int RINGS_PER_TILE = 6;
    /**
     * The spine start in model pixels, in body space. The rest pose and every strike pose begin
     * here, and opening scales the other control points toward it.
     */
    private static final org.joml.Vector3f ROOT = new org.joml.Vector3f(-0.5f, 9.5f, 2.0f);
    private static final int REST_TENTACLE = 2;    // tentacle slot whose rest curve the tail follows
    /** Idle centerline sampled from the shared kagune layer. */
    private static final org.joml.Vector3f[] IDL = newArray(49);

    /** Thin-to-broad-to-point taper. */
    private static final float ROOT_RADIUS = 1.7f;
    /**
     * MAX_RADIUS is reached a quarter of the way along. END_RADIUS_RATIO scales the tip, giving
     * 3.5 * 0.55 = 1.925 before the opening factor.
     */
    private static final float MAX_RADIUS = 3.5f;
    private static final float END_RADIUS_RATIO = 0.55f;
    /**
     * Both values are in pixels and are multiplied by the eased openness in emitFork.
     */
    private static final float FORK_LENGTH = 9.0f;
    private static final float FORK_SPREAD = 4.2f;

    // Control points of the cubic spine.
    private static final org.joml.Vector3f[] CTRL = {
            new org.joml.Vector3f(), new org.joml.Vector3f(),
            new org.joml.Vector3f(), new org.joml.Vector3f()
    };
    /** Strike control points, filled by strikePose. */
    private static final org.joml.Vector3f[] POSE = {
            new org.joml.Vector3f(), new org.joml.Vector3f(),
            new org.joml.Vector3f(), new org.joml.Vector3f()
    };
    /**
     * Per-ring spine samples: position, unit tangent, normal, binormal and radius. buildSpine
     * writes them; emitTube and emitFork read them.
     */
    private static final org.joml.Vector3f[] P = newArray(RINGS + 1);
    private static final org.joml.Vector3f[] T = newArray(RINGS + 1);
    private static final org.joml.Vector3f[] N = newArray(RINGS + 1);
    private static final org.joml.Vector3f[] B = newArray(RINGS + 1);
    private static final float[] R = new float[RINGS + 1];

    /**
     * Each slot gets its own vector so it can be mutated in place.
     */
    private static org.joml.Vector3f[] newArray(int n) {
        org.joml.Vector3f[] a = new org.joml.Vector3f[n];
        for (int i = 0; i < n; i++) a[i] = new org.joml.Vector3f();
        return a;
    }

    // Reused scratch vectors.
    private static final org.joml.Vector3f TMP = new org.joml.Vector3f();
    private static final org.joml.Vector3f TMP2 = new org.joml.Vector3f();

    /**
     * Clamped smoothstep: 0.25 gives 0.15625, 0.5 gives 0.5, and inputs outside 0..1 map to 0 or
     * 1.
     */
    private static float smooth(float t) {
        t = Math.max(0, Math.min(1, t));
        return t * t * (3 - 2 * t);
    }

    public static void render(PoseStack pose, MultiBufferSource buffers, int light,
                              LivingEntity entity, float partialTick, float ageInTicks) {
        int id = entity.getId();
        float open = ClientKagune.openness(id, partialTick);
        // A closed kagune returns before any shared state is touched.
        if (open <= 0.01f) return;
        float eased = smooth(open);
        // Must run every frame, because the strike copy and the opening pull below overwrite CTRL
        // in place.
        restPose(ageInTicks);
        // With the shared layer present, the spine follows its idle centerline
        // and strikes are blended over it by the weight w.
        KaguneLayer tentacles = KaguneLayer.shared();
        boolean hasIdleLine = tentacles != null;
        if (hasIdleLine) {
            tentacles.restCenterline(REST_TENTACLE, ageInTicks, eased, IDL);
        }
        float w = 0;
        // The fork spread oscillates between 0.75 and 1.25 when no thrust overrides it.
        float fork = 1.0f + 0.25f * (float) Math.sin(ageInTicks * 0.6f);
        float t = ClientKagune.strikeTime(id, entity.level().getGameTime(), partialTick);
        int style = ClientKagune.strikeStyle(id);
        // Only style ids from MOB_BIKAKU_STYLE_BASE up to 23 count as tail strikes, and a negative
        // strike time means none is running. k picks the windup entry and the strikePose case.
        if (t >= 0 && style >= ClientKagune.MOB_BIKAKU_STYLE_BASE && style < 24) {
            int k = style - ClientKagune.MOB_BIKAKU_STYLE_BASE;
            int windup = ClientKagune.MOB_BIKAKU_WINDUP[k];
            int out = ClientKagune.STRIKE_OUT_TICKS[style];
            int hold = ClientKagune.STRIKE_HOLD_TICKS[style];
            int total = ClientKagune.STRIKE_TICKS[style];
            // m stays 0 through windup, then eases to 1 by tick out. With windup 4, out 10 and t
            // 7, m = smooth(3/6) = 0.5. The max(1, ...) guards against out equal to windup.
            float m = t < windup ? 0
                    : smooth((t - windup) / Math.max(1f, out - windup));
            float charge = t < windup ? smooth(t / windup) : 1;
            // The blend weight rises over the first 3 ticks, holds until out + hold, then eases
            // back to 0 by total.
            w = t < out + hold ? smooth(t / 3f)
                    : 1 - smooth((t - out - hold) / Math.max(1f, total - out - hold));
            strikePose(k, m, charge);
            // The strike pose fully replaces the rest pose for this frame.
            for (int i = 0; i < 4; i++) CTRL[i].set(POSE[i]);
            // The fork narrows while winding up and widens on release.
            if (k == 2) fork = 1.0f - 0.5f * w * (1 - m) + 0.3f * w * m;
        }
        // Index 0 is the root and is skipped. With eased 0.5, rest tip (-17, 23, 26) becomes
        // (-8.75, 16.25, 14).
        for (int i = 1; i < 4; i++) {
            // Pull the control points toward the root while opening.
            CTRL[i].sub(ROOT).mul(eased).add(ROOT);
        }
        // IDL is not filled in this case, so forcing w to 1 makes buildSpine skip the blend.
        if (!hasIdleLine) w = 1;   // no idle centerline to blend with
        buildSpine(eased, w);

        pose.pushPose();
        // Model units are pixels (1/16 block).
        pose.scale(0.0625f, 0.0625f, 0.0625f);
        PoseStack.Pose last = pose.last();
        // The cutout type without culling shows the inside of the tube as well.
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));

        emitTube(vc, last, light, RINGS, P, N, B, R, 0);

        // The two branches mirror each other across the spine through side +1 and -1.
        emitFork(vc, last, light, 1, fork, eased);
        emitFork(vc, last, light, -1, fork, eased);
        pose.popPose();
    }

    /** Idle control points, with a slow sway toward the tip. */
    private static void restPose(float age) {
        // Both sways share a period of about 78.5 ticks. The tip's sway is offset in phase and
        // larger than the middle point's.
        float sway = (float) Math.sin(age * 0.08f) * 2.0f;
        float sway2 = (float) Math.sin(age * 0.08f + 0.7f) * 3.5f;
        CTRL[0].set(ROOT);
        CTRL[1].set(-5f, 14f, 8f);
        CTRL[2].set(-12f + sway, 21f, 15f);
        CTRL[3].set(-17f + sway2, 23f, 26f);
    }

    /**
     * Fills POSE with the control points of one of the three strike styles.
     *
     * @param m      0 = drawn back, 1 = full extension
     * @param charge windup progress, applied as extra draw-back
     */
    private static void strikePose(int k, float m, float charge) {
        POSE[0].set(ROOT);
        switch (k) {
            case 0: {
                // Horizontal sweep: the tip swings around on a circle,
                // with the middle lagging behind.
                float a1 = (float) Math.toRadians(-150.0 - 15.0 * charge * (1 - m)
                        + 205.0 * m);
                // The middle control point trails the tip by 10 to 55 degrees as the swing
                // advances.
                float phase = (float) Math.toRadians(45.0 * m + 10.0);
                float rTip = 36f;
                float height = 14f - 2f * m;
                // The tip moves on a circle of radius 36 around the origin; angle 0 points toward
                // negative z.
                POSE[3].set(rTip * (float) Math.sin(a1), height,
                        -rTip * (float) Math.cos(a1));
                POSE[2].set(0.6f * rTip * (float) Math.sin(a1 - phase), height - 1f,
                        -0.6f * rTip * (float) Math.cos(a1 - phase));
                // Placed 35% of the way from the root to the middle point, then nudged by a fixed
                // offset.
                POSE[1].set(ROOT).lerp(POSE[2], 0.35f).add(-2f, 1f, 1.5f);
                break;
            }
            case 1: {
                // Overhead arc, with the height capped.
                float a1 = (float) Math.toRadians(-35.0 - 15.0 * charge * (1 - m)
                        + 160.0 * m);
                float a2 = a1 - (float) Math.toRadians(35.0 * m + 10.0);
                POSE[3].set(-4f, Math.min(21.5f, 4f - 30f * (float) Math.cos(a1)),
                        2f - 44f * (float) Math.sin(a1));
                POSE[2].set(-5f, Math.min(21f, 4f - 18f * (float) Math.cos(a2)),
                        2f - 26f * (float) Math.sin(a2));
                POSE[1].set(-5f, 8f, 5f);
                break;
            }
            default: {
                // Thrust: each control point moves from a drawn-back position
                // straight forward.
                TMP.set(-10f, 15f - 3f * charge, 20f + 4f * charge);
                // The tip starts at (-10, 15, 20) with no charge, drawn lower and further back by
                // charge, and lerps to (-4, 12, -46).
                TMP2.set(-4f, 12f, -46f);
                POSE[3].set(TMP).lerp(TMP2, m);
                TMP.set(-9f, 21f, 9f);
                TMP2.set(-8f, 12f, -22f);
                POSE[2].set(TMP).lerp(TMP2, m);
                TMP.set(-6f, 13f, 7f);
                TMP2.set(-7f, 11f, 1f);
                POSE[1].set(TMP).lerp(TMP2, m);
                break;
            }
        }
    }

    /**
     * Cubic Bernstein weights, which always sum to 1. At t = 0.5 they are 0.125, 0.375, 0.375 and
     * 0.125.
     */
    private static void bezier(float t, org.joml.Vector3f out) {
        float u = 1f - t;
        float a = u * u * u;
        float b = 3f * u * u * t;
        float c = 3f * u * t * t;
        float d = t * t * t;
        out.set(CTRL[0]).mul(a).add(CTRL[1].x() * b, CTRL[1].y() * b, CTRL[1].z() * b)
                .add(CTRL[2].x() * c, CTRL[2].y() * c, CTRL[2].z() * c)
                .add(CTRL[3].x() * d, CTRL[3].y() * d, CTRL[3].z() * d);
    }

    private static void buildSpine(float eased, float w) {
        // 48 segments between the 49 idle samples.
        int m = IDL.length - 1;
        for (int i = 0; i <= RINGS; i++) {
            float t = i / (float) RINGS;
            bezier(t, P[i]);
            if (w < 1f) {   // blend from the idle centerline toward the bezier
                // Ring 18 gives t 0.5, f 24 and exact sample 24. The last ring gives f 48, i0
                // clamped to 47 and fr 1, so it lands exactly on IDL[48].
                float f = t * m;
                int i0 = Math.min(m - 1, (int) f);
                float fr = f - i0;
                TMP.set(IDL[i0]).lerp(IDL[i0 + 1], fr);
                // w = 0 keeps the idle line and w = 1 the pure Bezier.
                P[i].set(TMP.lerp(P[i], w));
            }
        }
        for (int i = 0; i <= RINGS; i++) {
            // Central differences inside, one-sided at both ends.
            org.joml.Vector3f prev = P[Math.max(0, i - 1)];
            org.joml.Vector3f next = P[Math.min(RINGS, i + 1)];
            T[i].set(next).sub(prev);
            // Coincident samples, such as a spine collapsed onto the root, fall back to straight
            // up so normalize does not divide by zero.
            if (T[i].lengthSquared() < 1.0e-8f) T[i].set(0, 1, 0);
            T[i].normalize();
        }
        frames(RINGS, P, T, N, B);
        for (int i = 0; i <= RINGS; i++) {
            float t = i / (float) RINGS;
            // Widens over the first quarter, tapers past the middle;
            // the radius also shrinks while opening.
            float r = ROOT_RADIUS + (MAX_RADIUS - ROOT_RADIUS) * smooth(t / 0.25f);
            if (t > 0.5f) r *= 1f + (END_RADIUS_RATIO - 1f) * smooth((t - 0.5f) / 0.5f);
            R[i] = r * (0.5f + 0.5f * eased);
        }
    }

    /** Parallel-transported frames: no twist pops along the spine. */
    static void frames(int n, org.joml.Vector3f[] p, org.joml.Vector3f[] t,
                       org.joml.Vector3f[] nOut, org.joml.Vector3f[] bOut) {
        // The first normal is perpendicular to both the tangent and world up. For a near-vertical
        // tangent that cross product vanishes, so the x axis is used instead.
        t[0].cross(0, 1, 0, nOut[0]);   // tangent is normalized by callers
        if (nOut[0].lengthSquared() < 1.0e-6f) t[0].cross(1, 0, 0, nOut[0]);
        nOut[0].normalize();
        for (int i = 1; i <= n; i++) {
            // Project-and-subtract without allocating.
            float dot = nOut[i - 1].dot(t[i]);
            nOut[i].set(nOut[i - 1]).sub(t[i].x() * dot, t[i].y() * dot, t[i].z() * dot);
            // A degenerate result keeps the previous normal.
            if (nOut[i].lengthSquared() < 1.0e-8f) nOut[i].set(nOut[i - 1]);
            nOut[i].normalize();
        }
        for (int i = 0; i <= n; i++) {
            // Unit tangent crossed with unit normal completes a right-handed frame.
            t[i].cross(nOut[i], bOut[i]).normalize();
        }
    }

    // Fork scratch arrays (separate from the spine buffers).
    private static final org.joml.Vector3f[] FP = newArray(FORK_RINGS + 1);
    private static final org.joml.Vector3f[] FT = newArray(FORK_RINGS + 1);
    private static final org.joml.Vector3f[] FN = newArray(FORK_RINGS + 1);
    private static final org.joml.Vector3f[] FB = newArray(FORK_RINGS + 1);
    private static final float[] FR = new float[FORK_RINGS + 1];

    /** One branch of the fork at the spine tip; side picks the direction. */
    private static void emitFork(VertexConsumer vc, PoseStack.Pose last, int light,
                                 float side, float spread, float eased) {
        org.joml.Vector3f end = P[RINGS];
        org.joml.Vector3f dir = T[RINGS];
        org.joml.Vector3f away = new org.joml.Vector3f();
        // A horizontal direction perpendicular to the tip tangent. If the tip points straight up
        // or down, the binormal is used instead.
        dir.cross(0, -1, 0, away);
        if (away.lengthSquared() < 1.0e-6f) away.set(B[RINGS]);
        away.normalize();
        float len = FORK_LENGTH * eased;
        float st = FORK_SPREAD * spread * eased;
        // The branch starts just inside the main tip.
        org.joml.Vector3f s0 = new org.joml.Vector3f(end).sub(dir.x * 1.2f, dir.y * 1.2f, dir.z * 1.2f);
        // The control point sits at 45% of the length and 35% of the spread, dipped 0.6 pixel. The
        // end sits at full length and spread, 1 pixel down.
        org.joml.Vector3f c1 = new org.joml.Vector3f(end).add(dir.x * len * 0.45f, dir.y * len * 0.45f - 0.6f, dir.z * len * 0.45f)
                .add(away.x * side * st * 0.35f, away.y * side * st * 0.35f, away.z * side * st * 0.35f);
        org.joml.Vector3f e1 = new org.joml.Vector3f(end).add(dir.x * len, dir.y * len - 1f, dir.z * len)
                .add(away.x * side * st, away.y * side * st, away.z * side * st);
        for (int i = 0; i <= FORK_RINGS; i++) {
            float t = i / (float) FORK_RINGS;
            // Quadratic bezier from s0 via c1 to e1.
            float u = 1f - t;
            FP[i].set(s0).mul(u * u).add(c1.x * 2f * u * t, c1.y * 2f * u * t, c1.z * 2f * u * t)
                    .add(e1.x * t * t, e1.y * t * t, e1.z * t * t);
            // Radius tapers from a fraction of the main tip's down to zero.
            FR[i] = R[RINGS] * 0.62f * (float) Math.pow(1f - t, 0.8f);
        }
        for (int i = 0; i <= FORK_RINGS; i++) {
            org.joml.Vector3f prev = FP[Math.max(0, i - 1)];
            org.joml.Vector3f next = FP[Math.min(FORK_RINGS, i + 1)];
            FT[i].set(next).sub(prev);
            // Falls back to the spine's tip tangent.
            if (FT[i].lengthSquared() < 1.0e-8f) FT[i].set(dir);
            FT[i].normalize();
        }
        // The fork uses its own arrays so the tip samples in P, T, B and R stay intact for the
        // second branch.
        frames(FORK_RINGS, FP, FT, FN, FB);
        emitTube(vc, last, light, FORK_RINGS, FP, FN, FB, FR, 0);
    }

    private static final org.joml.Vector3f POS = new org.joml.Vector3f();
    private static final org.joml.Vector3f NRM = new org.joml.Vector3f();

    /**
     * For each segment between ring i and ring i + 1, emits SIDES quads, so the arrays need rings
     * + 1 entries. Each quad runs from corners k and k + 1 on ring i to corners k + 1 and k on the
     * next ring.
     */
    static void emitTube(VertexConsumer vc, PoseStack.Pose last, int light,
                         int rings, org.joml.Vector3f[] p, org.joml.Vector3f[] n,
                         org.joml.Vector3f[] b, float[] r, int ringOffset) {
        org.joml.Matrix4f m = last.pose();
        org.joml.Matrix3f nm = last.normal();
        for (int i = 0; i < rings; i++) {
            // With offset 0, ring 5 maps v to 5/6..1 and ring 6 wraps back to 0..1/6.
            float v0 = ((i + ringOffset) % RINGS_PER_TILE) / (float) RINGS_PER_TILE;
            float v1 = v0 + 1f / RINGS_PER_TILE;
            for (int k = 0; k < SIDES; k++) {
                float u0 = k / (float) SIDES;
                float u1 = (k + 1) / (float) SIDES;
                vertex(vc, m, nm, p[i], n[i], b[i], r[i], k, u0, v0, light);
                vertex(vc, m, nm, p[i], n[i], b[i], r[i], k + 1, u1, v0, light);
                vertex(vc, m, nm, p[i + 1], n[i + 1], b[i + 1], r[i + 1], k + 1, u1, v1, light);
                vertex(vc, m, nm, p[i + 1], n[i + 1], b[i + 1], r[i + 1], k, u0, v1, light);
            }
        }
    }

    private static void vertex(VertexConsumer vc, org.joml.Matrix4f m, org.joml.Matrix3f nm,
                               org.joml.Vector3f center, org.joml.Vector3f n, org.joml.Vector3f b,
                               float radius, int k, float u, float v, int light) {
        // k = SIDES lands on the same point as k = 0, closing the seam with u = 1 instead of 0.
        double ang = Math.PI * 2 * k / SIDES;
        float c = (float) Math.cos(ang);
        float s = (float) Math.sin(ang);
        // Oval cross-section.
        float rw = radius * 1.12f;
        float rh = radius * 0.88f;
        POS.set(center)
                .add(n.x * c * rw + b.x * s * rh,
                        n.y * c * rw + b.y * s * rh,
                        n.z * c * rw + b.z * s * rh);
        m.transformPosition(POS);
        // Dividing by the axis scales gives the true surface normal of the ellipse rather than its
        // radial direction.
        NRM.set(n.x * c / 1.12f + b.x * s / 0.88f,
                n.y * c / 1.12f + b.y * s / 0.88f,
                n.z * c / 1.12f + b.z * s / 0.88f);
        nm.transform(NRM);
        if (NRM.lengthSquared() < 1.0e-12f) NRM.set(0, -1, 0); else NRM.normalize();
        // White vertex color; the texture carries the shading.
        int overlay = OverlayTexture.NO_OVERLAY;
        vc.addVertex(POS.x, POS.y, POS.z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF)
                .setUv2(light & 0xFFFF, light >> 16 & 0xFFFF)
                .setNormal(NRM.x, NRM.y, NRM.z);
    }

    private AogiriBikakuTail() {}
}
