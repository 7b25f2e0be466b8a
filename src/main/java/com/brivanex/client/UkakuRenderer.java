package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.data.KaguneCombat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renders the ukaku: a membrane sheet plus a cloud of emissive cubes fanning out of
 * a kagune, with a smaller mirrored twin.
 */
public final class UkakuRenderer {

    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/kagune/ukaku_particle.png");
    private static final ResourceLocation MEMBRANE_TEXTURE = BrivaNex.id("textures/entity/kagune/ukaku.png");

    // ---- membrane (surface) ----
    private static final int ANGLE_STEPS = 64;
    private static final int RADIAL_STEPS = 8;
    private static final float FORWARD_CURVE = 0.8f;
    private static final float SMALL_BACK = -0.3f;

    // ---- shape knobs ----
    private static final int BIG_COUNT = 260;
    private static final int SMALL_COUNT = 90;
    private static final float CLOUD_SIZE = 1.15f;
    private static final float PARTICLE_MIN = 1.2f, PARTICLE_MAX = 2.2f;
    private static final float CLOUD_THICKNESS = 0.9f;
    private static final float STRAY_CHANCE = 0.04f, STRAY_RANGE = 0.12f;

    // colour gradient along the radius (0 = base, 1 = tip): position, R, G, B
    private static final float[][] PALETTE = {
            {0f, 1f, 0.55f, 0.75f},
            {0.25f, 0.95f, 0.20f, 0.45f},
            {0.60f, 0.75f, 0.05f, 0.30f},
            {0.85f, 0.50f, 0.08f, 0.45f},
            {1.20f, 0.35f, 0.08f, 0.50f}
    };

    private static final float JITTER = 0.25f;
    private static final float TWINKLE = 0.15f;

    // ---- geometry ----
    private static final float[] ROOT = {0f, 3.5f, 2.5f};
    private static final float SMALL_SCALE = 1f / 3f;

    /**
     * Fan angle range; angle 0 lies on {@link #OUT}, 90° on {@link #UP}.
     */
    private static final float ANGLE_MIN = (float) Math.toRadians(-35f);
    private static final float ANGLE_MAX = (float) Math.toRadians(95f);

    /**
     * Edge radius profile over the fan angle: RADIUS_BASE plus a sum of lobes, each a
     * symmetric bump (sharpened by LOBE_SHARPNESS) that also contributes to the bend.
     */
    private static final float RADIUS_BASE = 11f;
    private static final float[][] LOBES = {
            // centre angle (deg), radius amplitude, angular half-width (deg), bend
            {-28f,  6f, 15f, 0.15f},
            {-12f,  9f, 15f, 0.20f},
            {  5f, 10f, 14f, 0.25f},
            { 22f, 13f, 14f, 0.30f},
            { 38f, 12f, 13f, 0.30f},
            { 54f, 14f, 14f, 0.35f},
            { 70f, 10f, 13f, 0.30f},
            { 84f,  7f, 14f, 0.25f},
    };
    private static final float LOBE_SHARPNESS = 1.4f;
    private static final float BREATH = 0.03f;
    private static final float BREATH_SPEED = 0.06f;

    /**
     * Offset along {@link #DEPTH} (off the fan plane) growing with the squared radius.
     */
    private static final float BACK_BEND = 0.25f;
    /**
     * In-plane offset perpendicular to the radial direction, growing with the squared radius.
     */
    private static final float CURL = 0.12f;

    /**
     * Blade frame: {@link #OUT} the long axis at angle 0, {@link #UP} the in-plane
     * direction at 90°, {@link #DEPTH} the normal of the fan plane.
     */
    private static final float[] OUT = normalize(new float[]{1f, 0f, 0.55f});
    private static final float[] UP;
    private static final float[] DEPTH;
    static {
        float[] up = normalize(new float[]{0f, -1f, 0.25f});
        // make the up hint orthogonal to OUT
        float along = dot(up, OUT);
        // Gram-Schmidt step: subtracting the OUT component leaves UP perpendicular to OUT, so OUT,
        // UP and DEPTH form an orthonormal frame.
        UP = normalize(new float[]{up[0] - OUT[0]*along, up[1] - OUT[1]*along, up[2] - OUT[2]*along});
        DEPTH = normalize(cross(OUT, UP));
    }

    /**
     * Styles from STYLE_BASE on index the strike keyframes below; each key is {time, value}.
     */
    private static final int STYLE_BASE = KaguneCombat.UKAKU_STYLE_BASE;
    private static final float[][][] FLARE = {
            {{0f, 1f}, {1f, 1.12f}, {6f, 1f}},
            {{0f, 1f}, {1f, 1.12f}, {6f, 1f}},
            {{0f, 1f}, {3f, 1.2f}, {9f, 1.18f}, {12f, 1f}},
            {{0f, 1f}, {2f, 0.85f}, {8f, 0.85f}, {10f, 1f}},
    };
    /**
     * Strike swing keyframes (radians) about the vertical axis.
     */
    private static final float[][][] SWING = {
            {{0f, 0f}, {1f, 0.25f}, {6f, 0f}},
            {{0f, 0f}, {1f, 0.25f}, {6f, 0f}},
            {{0f, 0f}, {3f, 0.35f}, {9f, 0.3f}, {12f, 0f}},
            {{0f, 0f}, {2f, -0.5f}, {8f, -0.45f}, {10f, 0f}},
    };

    /**
     * Guard extras, scaled by the guard factor (0..1).
     */
    private static final float GUARD_CURVE = 1.8f;          // added forward bend at full guard
    private static final float GUARD_SWING = 0.30f;         // added swing (rad) at full guard
    private static final float GUARD_SHRINK = 0.87f;        // size factor at full guard

    // ---- particle sets (sorted by radius so the base draws first) ----
    private static final float[][] BIG_PARTICLES = buildParticles(BIG_COUNT, 3L);
    private static final float[][] SMALL_PARTICLES = buildParticles(SMALL_COUNT, 7L);

    // per-frame scratch (render thread only)
    private static final Vector3f POS = new Vector3f();
    private static final Vector3f NORMAL = new Vector3f();
    private static final float[] PA = new float[3];
    private static final float[] PB = new float[3];
    private static final float[] PC = new float[3];
    private static final float[] PD = new float[3];
    private static final float[] BEND0 = new float[1];
    private static final float[] BEND1 = new float[1];

    /**
     * @param visible   emergence factor 0..1
     * @param time      animation time
     * @param style     current style constant
     * @param strikeTime time since the strike, or negative when not striking
     */
    public static void render(PoseStack poseStack, MultiBufferSource buffers,
                              float visible, float time, int style, float strikeTime) {
        render(poseStack, buffers, visible, time, style, strikeTime, 0f);
    }

    public static void render(PoseStack poseStack, MultiBufferSource buffers,
                              float visible, float time, int style, float strikeTime,
                              float guard) {
        // Below this threshold nothing is drawn and no buffers are requested.
        if (visible <= 0.01f) return;

        PoseStack.Pose pose = poseStack.last();
        Matrix4f m = pose.pose();
        Matrix3f nm = pose.normal();

        // Strike keyframes for the current style.
        float flare = 1.0f;
        float swing = 0.0f;
        int idx = style - STYLE_BASE;
        // Styles below STYLE_BASE or beyond the table keep flare 1 and swing 0; FLARE and SWING
        // must stay the same length since one index reads both.
        if (strikeTime >= 0.0f && idx >= 0 && idx < FLARE.length) {
            flare = sample(FLARE[idx], strikeTime);
            swing = sample(SWING[idx], strikeTime);
        }

        // Smoothstep reveal and fade-in alpha.
        float s = visible * visible * (3f - 2f * visible);
        // Alpha reaches 255 once visible ≥ 0.625, ahead of the smoothstep reveal, so the fan is
        // opaque while still growing.
        int maxAlpha = Math.round(255f * Math.min(1f, visible * 1.6f));
        // Guard: raise the swing, shrink the fan and bend it forward.
        swing += GUARD_SWING * guard;
        // Linear shrink from 1 at no guard to GUARD_SHRINK (0.87) at full guard, multiplied into
        // the strike flare.
        flare *= 1.0f - (1.0f - GUARD_SHRINK) * guard;
        float guardCurve = FORWARD_CURVE + GUARD_CURVE * guard;
        float smallCurve = 0f;
        // Small twin: no forward bend, swung back and without the guard raise.
        float smallSwing = SMALL_BACK + (swing - GUARD_SWING * guard);
        float big = CLOUD_SIZE * flare;
        float small = CLOUD_SIZE * SMALL_SCALE * flare;

        // Membrane sheet first, then the particle cloud on top.
        VertexConsumer membraneBuf = buffers.getBuffer(RenderType.entityTranslucentEmissive(MEMBRANE_TEXTURE));
        renderMembrane(membraneBuf, m, nm, big, false, time, swing, guardCurve, s, maxAlpha);
        // The twin gets a time offset of 17 so its breathing is out of phase with the large fan.
        renderMembrane(membraneBuf, m, nm, small, true, time + 17f, smallSwing, smallCurve, s, maxAlpha);

        VertexConsumer buf = buffers.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        renderCloud(buf, m, nm, BIG_PARTICLES, big, false, time, swing, guardCurve, s, maxAlpha);
        renderCloud(buf, m, nm, SMALL_PARTICLES, small, true, time + 17f, smallSwing, smallCurve, s, maxAlpha);
    }

    /** Symmetric bump around the lobe centre, zero outside its half-width. */
    private static float lobe(float a, float[] l) {
        float t = Math.abs((a - l[0]) / l[2]);
        // Lobe weight is 1 at the centre and 0 at the half-width; for example a point half a width
        // away gives 0.5^1.4 ≈ 0.38.
        return t >= 1f ? 0f : (float) Math.pow(1f - t, LOBE_SHARPNESS);
    }

    /** Breathing edge radius at fan angle {@code a} (rad). Returns radius; fills bend[0]. */
    private static float edgeRadius(float a, float time, float[] bend) {
        float deg = (float) Math.toDegrees(a);
        float r = RADIUS_BASE;
        float b = 0f;
        for (int li = 0; li < LOBES.length; li++) {
            float[] l = LOBES[li];
            float w = lobe(deg, l);
            // Each lobe breathes with its own phase (index × 1.7) so the edge ripples rather than
            // pulsing uniformly.
            r += l[1] * w * (1f + BREATH * (float) Math.sin(time * BREATH_SPEED + li * 1.7f));
            b += l[3] * w;
        }
        bend[0] = b;
        return r;
    }

    /**
     * Point at fan angle {@code a} and radius {@code r} (blade units, pre-scale), scaled
     * by {@code scale}, with the curl and depth offsets applied.
     */
    private static void fanPoint(float a, float r, float scale, float[] out) {
        float co = (float) Math.cos(a);
        float si = (float) Math.sin(a);
        r *= scale;
        // The curl and depth offsets grow as r²/22 in blade units: at scale 1 and r = 22 the
        // offset base s equals 22, so CURL adds 2.64 and BACK_BEND adds 5.5. Dividing by scale
        // keeps the bend proportional when the fan is resized.
        float s = r * r / (22f * scale);
        for (int i = 0; i < 3; i++) {
            // radial direction and its in-plane perpendicular
            float dir = OUT[i]*co + UP[i]*si;
            float perp = -OUT[i]*si + UP[i]*co;
            out[i] = dir * r + perp * CURL * s + DEPTH[i] * BACK_BEND * s;
        }
    }

    /** Rotate a point about the vertical (Y) axis by angle {@code a}. */
    private static void bendForward(float[] p, float a) {
        float c = (float) Math.cos(a);
        float sn = (float) Math.sin(a);
        float x = p[0]*c + p[2]*sn;
        float z = -p[0]*sn + p[2]*c;
        p[0] = x;
        p[2] = z;
    }

    /** Fill out[0..2] with the membrane point at angle {@code a} and radial fraction {@code f}. */
    private static void membranePoint(float a, float bend, float r, float f, float scale, float fc, float[] out) {
        // The angular bend grows with f³ and the forward bend with f², so the base stays on the
        // fan plane and only the outer part of the sheet twists and leans.
        fanPoint(a + bend * f * f * f, r * f, scale, out);
        bendForward(out, fc * f * f);
    }

    private static void renderMembrane(VertexConsumer buf, Matrix4f m, Matrix3f nm,
                                       float size, boolean mirror, float time, float swing,
                                       float fc, float s, int maxAlpha) {
        if (size <= 0.01f || s <= 0.01f) return;

        float co = (float) Math.cos(swing);
        float si = (float) Math.sin(swing);

        // The sheet faces along the depth axis, flipped in X for the mirrored twin.
        NORMAL.set(DEPTH[0] * (mirror ? -1 : 1), DEPTH[1], DEPTH[2]);
        nm.transform(NORMAL).normalize();

        for (int ai = 0; ai < ANGLE_STEPS; ai++) {
            float a0 = ANGLE_MIN + (ANGLE_MAX - ANGLE_MIN) * ai / ANGLE_STEPS;
            float a1 = ANGLE_MIN + (ANGLE_MAX - ANGLE_MIN) * (ai + 1) / ANGLE_STEPS;
            // Edge radius is scaled by the reveal factor, so the sheet grows outward from the root
            // as s goes from 0 to 1.
            float r0 = edgeRadius(a0, time, BEND0) * s, r1 = edgeRadius(a1, time, BEND1) * s;
            // u runs 0..1 across the fan angle and v (f) 0..1 from base to edge, one texture
            // spanning the whole sheet.
            float u0 = ai / (float) ANGLE_STEPS, u1 = (ai + 1) / (float) ANGLE_STEPS;
            for (int j = 0; j < RADIAL_STEPS; j++) {
                float f0 = j / (float) RADIAL_STEPS, f1 = (j + 1) / (float) RADIAL_STEPS;
                membranePoint(a0, BEND0[0], r0, f0, size, fc, PA);
                membranePoint(a1, BEND1[0], r1, f0, size, fc, PB);
                membranePoint(a1, BEND1[0], r1, f1, size, fc, PC);
                membranePoint(a0, BEND0[0], r0, f1, size, fc, PD);
                place(PA, co, si, mirror);
                place(PB, co, si, mirror);
                place(PC, co, si, mirror);
                place(PD, co, si, mirror);
                vertex(buf, m, PA[0], PA[1], PA[2], u0, f0, 255, 255, 255, maxAlpha);
                vertex(buf, m, PB[0], PB[1], PB[2], u1, f0, 255, 255, 255, maxAlpha);
                vertex(buf, m, PC[0], PC[1], PC[2], u1, f1, 255, 255, 255, maxAlpha);
                vertex(buf, m, PD[0], PD[1], PD[2], u0, f1, 255, 255, 255, maxAlpha);
            }
        }
    }

    private static void renderCloud(VertexConsumer buf, Matrix4f m, Matrix3f nm,
                                    float[][] particles, float size, boolean mirror,
                                    float time, float swing, float fc, float s, int maxAlpha) {
        if (size <= 0.01f || s <= 0.01f) return;

        float co = (float) Math.cos(swing);
        float si = (float) Math.sin(swing);
        // Particles reveal slightly beyond the membrane edge.
        float reveal = s * 1.12f;
        for (float[] p : particles) {
            float r = p[1];
            // Particles are sorted by radial fraction, so every later particle is also past the
            // frontier; skipping instead of breaking costs only extra comparisons.
            if (r > reveal) continue;               // unfold frontier moves out toward the tip
            float a = p[0];
            float radius = edgeRadius(a, time, BEND0);
            // Same cubic bend as membranePoint, so each particle tracks the sheet at its radial
            // fraction r.
            fanPoint(a + BEND0[0] * r * r * r, radius * r, size, PA);
            float phase = p[7];
            // Cloud thickness tapers to half at the tip (r ≥ 1).
            float wd = CLOUD_THICKNESS * (1f - 0.5f * Math.min(r, 1f)) * size;
            float back = p[2] * wd + 0.25f * (float) Math.sin(time * 0.13f + phase);
            float up = 0.25f * (float) Math.sin(time * 0.11f + phase * 1.7f);
            for (int i = 0; i < 3; i++) PA[i] += DEPTH[i] * back + UP[i] * up;
            bendForward(PA, fc * r * r);
            place(PA, co, si, mirror);

            // Shrink particles close to the reveal frontier.
            float frontierScale = Math.min(1f, (reveal - r) / 0.15f);
            float h = 0.5f * p[3] * frontierScale * (0.7f + 0.3f * Math.min(1f, size));
            // Slow per-particle colour flicker so the cloud isn't uniform
            float tw = 1f + TWINKLE * (float) Math.sin(time * 0.21f + phase * 3.1f);
            float cr = p[4] * tw, cg = p[5] * tw, cb = p[6] * tw;
            cube(buf, m, nm, PA, h, cr, cg, cb, maxAlpha);
        }
    }

    /**
     * An axis-aligned cube of six flat-shaded faces.
     */
    private static void cube(VertexConsumer buf, Matrix4f m, Matrix3f nm,
                             float[] c, float h, float cr, float cg, float cb, int a) {
        if (h <= 0.01f) return;
        float x0 = c[0] - h, x1 = c[0] + h;
        float y0 = c[1] - h, y1 = c[1] + h;
        float z0 = c[2] - h, z1 = c[2] + h;
        // bottom / top
        face(buf, m, nm, x0,y0,z0, x1,y0,z0, x1,y0,z1, x0,y0,z1, 0,-1,0, 1.00f, cr, cg, cb, a);
        face(buf, m, nm, x0,y1,z0, x0,y1,z1, x1,y1,z1, x1,y1,z0, 0,1,0, 0.60f, cr, cg, cb, a);
        // ±Z / ±X
        face(buf, m, nm, x0,y0,z0, x0,y1,z0, x1,y1,z0, x1,y0,z0, 0,0,-1, 0.85f, cr, cg, cb, a);
        face(buf, m, nm, x0,y0,z1, x1,y0,z1, x1,y1,z1, x0,y1,z1, 0,0,1, 0.75f, cr, cg, cb, a);
        face(buf, m, nm, x0,y0,z0, x0,y0,z1, x0,y1,z1, x0,y1,z0, -1,0,0, 0.80f, cr, cg, cb, a);
        face(buf, m, nm, x1,y0,z0, x1,y1,z0, x1,y1,z1, x1,y0,z1, 1,0,0, 0.90f, cr, cg, cb, a);
    }

    private static void face(VertexConsumer buf, Matrix4f m, Matrix3f nm,
                             float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz,
                             float nx, float ny, float nz, float shade,
                             float br, float bg, float bb, int a) {
        NORMAL.set(nx, ny, nz);
        nm.transform(NORMAL).normalize();
        int r = clamp255(br * shade), g = clamp255(bg * shade), b = clamp255(bb * shade);
        vertex(buf, m, ax, ay, az, 0, 0, r, g, b, a);
        vertex(buf, m, bx, by, bz, 1, 0, r, g, b, a);
        vertex(buf, m, cx, cy, cz, 1, 1, r, g, b, a);
        vertex(buf, m, dx, dy, dz, 0, 1, r, g, b, a);
    }

    private static int clamp255(float v) {
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }

    private static void vertex(VertexConsumer buf, Matrix4f m, float ux, float uy, float uz,
                               float u, float v, int r, int g, int b, int a) {
        // Geometry is built in pixel units; dividing by 16 converts to block units before the pose
        // matrix.
        POS.set(ux / 16f, uy / 16f, uz / 16f);
        m.transformPosition(POS);
        // Full-bright lightmap, no overlay.
        int l = 0xF000F0, o = OverlayTexture.NO_OVERLAY;
        buf.addVertex(POS.x, POS.y, POS.z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setUv1(o & 0xFFFF, (o >> 16) & 0xFFFF)
                .setUv2(l & 0xFFFF, (l >> 16) & 0xFFFF)
                .setNormal(NORMAL.x, NORMAL.y, NORMAL.z);
    }

    /** {@code {angle, radialFraction, depthJitter, size, r, g, b, phase}} sorted by radialFraction. */
    private static float[][] buildParticles(int count, long seed) {
        Random rng = new Random(seed);
        float[][] arr = new float[count][];
        for (int i = 0; i < count; i++) {
            float a = ANGLE_MIN + (ANGLE_MAX - ANGLE_MIN) * rng.nextFloat();
            // sqrt spreads the population across the radius
            float s = (float) Math.sqrt(rng.nextFloat());
            // About 4% of particles become strays at fraction 1..1.12, just past the edge.
            if (rng.nextFloat() < STRAY_CHANCE) s = 1f + rng.nextFloat() * STRAY_RANGE;
            float back = (float) rng.nextGaussian();
            float scale = PARTICLE_MIN + (PARTICLE_MAX - PARTICLE_MIN) * rng.nextFloat();
            // Colour follows the radius with ±0.12 jitter so bands blur; values past 1.2 use the
            // last palette entry.
            float[] col = palette(s + (rng.nextFloat() - 0.5f) * 0.24f);
            float bright = 0.8f + 0.35f * rng.nextFloat();
            arr[i] = new float[]{a, s, back, scale,
                    col[0] * bright, col[1] * bright, col[2] * bright,
                    rng.nextFloat() * 6.283f};
        }
        // Sorting by radial fraction lets the base draw first and lets renderCloud's frontier test
        // stay monotonic.
        Arrays.sort(arr, (p, q) -> Float.compare(p[1], q[1]));
        return arr;
    }

    private static float[] palette(float s) {
        for (int i = 0; i < PALETTE.length - 1; i++) {
            float[] c0 = PALETTE[i], c1 = PALETTE[i + 1];
            if (s <= c1[0]) {
                // Clamping t at 0 holds the first colour for inputs below 0, which the jitter can
                // produce.
                float t = Math.max(0f, (s - c0[0]) / (c1[0] - c0[0]));
                return new float[]{
                        c0[1] + (c1[1] - c0[1]) * t,
                        c0[2] + (c1[2] - c0[2]) * t,
                        c0[3] + (c1[3] - c0[3]) * t
                };
            }
        }
        // Reached only for s above the last palette position (1.2).
        float[] last = PALETTE[PALETTE.length - 1];
        return new float[]{last[1], last[2], last[3]};
    }

    /** In-place: rotate about the vertical axis by the swing, mirror X for the small side, shift to the root. */
    private static void place(float[] p, float co, float si, boolean mirror) {
        float x = p[0] * co + p[2] * si;
        float z = -p[0] * si + p[2] * co;
        // Mirroring after the swing rotation makes the twin swing in the opposite direction around
        // Y.
        p[0] = (mirror ? -x : x) + ROOT[0];
        p[1] += ROOT[1];
        p[2] = z + ROOT[2];
    }

    /** Smoothstep-interpolated keyframe curve. */
    private static float sample(float[][] keys, float t) {
        // Keys must be sorted by time and hold at least one entry.
        if (t <= keys[0][0]) return keys[0][1];
        for (int i = 1; i < keys.length; i++) {
            if (t <= keys[i][0]) {
                float s = (t - keys[i - 1][0]) / (keys[i][0] - keys[i - 1][0]);
                // Smoothstep gives zero slope at every key, so holds between equal values stay
                // flat; times past the last key return its value.
                s = s * s * (3f - 2f * s);  // smoothstep: zero-slope keys, no pops
                return keys[i - 1][1] + (keys[i][1] - keys[i - 1][1]) * s;
            }
        }
        return keys[keys.length - 1][1];
    }

    private static float dot(float[] a, float[] b) {
        return a[0]*b[0] + a[1]*b[1] + a[2]*b[2];
    }

    private static float[] cross(float[] a, float[] b) {
        return new float[]{a[1]*b[2]-a[2]*b[1], a[2]*b[0]-a[0]*b[2], a[0]*b[1]-a[1]*b[0]};
    }

    private static float[] normalize(float[] v) {
        float l = (float) Math.sqrt(dot(v, v));
        return new float[]{v[0]/l, v[1]/l, v[2]/l};
    }

    private UkakuRenderer() {}
}
