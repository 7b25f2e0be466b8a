package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Koukaku kagune: a thick ribbon that leads in from the back, winds along a
 * helix and ends in an extruded blade. The ribbon grows with {@code visible};
 * once it is complete the blade scales in from the ribbon end.
 */
public final class KoukakuRenderer {

    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/kagune/koukaku.png");

    // The helix axis runs through x = AXIS_X, z = 0.
    private static final float AXIS_X = -1.0F;
    // Helix radius, turn count and vertical extent.
    private static final float RADIUS_TOP = 4.5F;
    private static final float RADIUS_BOTTOM = 5.5F;
    private static final float TURNS = 2.5F;
    private static final float HELIX_TOP = -2.0F;
    private static final float HELIX_BOTTOM = 7.5F;
    // Arc fraction over which the tilt fades out at the end of the ribbon;
    // also the length of the taper at the growing tip.
    private static final float UNTILT_LENGTH = 0.06F;
    private static final float WIDTH = 3.5F;
    // Half-thickness of the ribbon.
    private static final float THICKNESS = 0.35F;

    // Tilt of the ribbon's width direction away from vertical (radians).
    private static final float TILT = 0.45F;

    // Blade silhouette in (x, y), extruded BLADE_THICKNESS to either side.
    private static final float[][] BLADE_OUTLINE = {
            {0.0F, -1.75F}, {5.0F, -1.75F}, {5.6F, -0.6F}, {5.3F, 1.0F},
            {6.0F, 1.5F}, {5.2F, 2.0F}, {5.6F, 3.2F}, {4.9F, 4.2F},
            {2.5F, 10.5F}, {3.0F, 4.0F}, {2.6F, 1.75F}, {0.0F, 1.75F},
    };
    private static final float BLADE_THICKNESS = 0.30F;
    // Value of `visible` at which the ribbon is complete and the blade starts to grow.
    private static final float BLADE_APPEAR = 0.92F;

    // First person draws a smaller kagune: radial offset and width are scaled
    // down, and drawing starts at the first sample at or above FP_MIN_Y.
    private static final float FP_RADIAL = 0.80F;
    private static final float FP_WIDTH = 0.75F;
    private static final float FP_MIN_Y = 2.0F;
    // Blade tilt about +x per unit of guard (radians).
    private static final float GUARD_BLADE_TILT = 1.25F;
    private static final float FP_GUARD_BLADE_TILT = 1.45F;
    // Arc fraction at the end of the ribbon over which it twists into the guard tilt.
    private static final float GUARD_TWIST_LENGTH = 0.08F;

    private static final int SAMPLES = 220;
    private static final float[][] CENTER = new float[SAMPLES + 1][3];
    private static final float[][] WIDTH_DIR = new float[SAMPLES + 1][3];
    private static final float[][] NORMAL = new float[SAMPLES + 1][3];
    private static final float[] HALF_WIDTH = new float[SAMPLES + 1];
    private static float helixEnd; // arc fraction where the helix ends
    private static int firstPersonStart; // first sample drawn in first person

    // Blade mesh: cap triangles from ear clipping, plus the outward edge
    // normals the side walls are flat-shaded with.
    private static int[][] bladeTriangles;

    private static float[][] bladeEdgeNormals;
    private static float bladeMinX, bladeMaxX, bladeMaxY;

    static {
        buildRibbon();
        buildBlade();
    }

    public static void render(PoseStack poseStack, MultiBufferSource buffer, int light, float visible) {
        render(poseStack, buffer, light, visible, false);
    }

    public static void render(PoseStack poseStack, MultiBufferSource buffer, int light, float visible,
                              boolean firstPerson) {
        render(poseStack, buffer, light, visible, firstPerson, 0.0F);
    }

    public static void render(PoseStack poseStack, MultiBufferSource buffer, int light, float visible,
                              boolean firstPerson, float guard) {
        // Below this nothing is drawn and the shared scale and tilt fields keep their previous
        // values.
        if (visible <= 0.01F) return;
        // These static fields are state for the vertex helpers below, so render calls must not
        // overlap.
        radialScale = firstPerson ? FP_RADIAL : 1.0F;
        widthScale = firstPerson ? FP_WIDTH : 1.0F;
        guardTilt = guard * (firstPerson ? FP_GUARD_BLADE_TILT : GUARD_BLADE_TILT);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        PoseStack.Pose pose = poseStack.last();
        Matrix4f m = pose.pose();
        Matrix3f nm = pose.normal();

        // The ribbon reaches full length when visible hits BLADE_APPEAR.
        float ribVisible = Math.min(1.0F, visible / BLADE_APPEAR);
        // In first person drawing starts at firstPersonStart, with the width
        // ramping in over the first samples.
        int first = firstPerson ? firstPersonStart : 0;
        // At least one segment is always drawn once visible passes 0.01; at visible 0.46 the
        // ribbon reaches sample round(220 * 0.5) = 110.
        int last = Math.max(1, Math.round(SAMPLES * ribVisible));
        for (int i = first; i < last; i++) {
            float s0 = i / (float) SAMPLES, s1 = (i + 1) / (float) SAMPLES;
            float h0 = HALF_WIDTH[i] * tipTaper(s0, ribVisible) * widthScale * startTaper(i, first);
            float h1 = HALF_WIDTH[i + 1] * tipTaper(s1, ribVisible) * widthScale * startTaper(i + 1, first);
            // The texture repeats three times along the ribbon.
            float v0 = (s0 * 3.0F) % 1.0F;
            // v1 is v0 plus one step rather than taken modulo 1, so the last segment of each
            // repeat runs to 1.0 instead of wrapping back to 0.
            float v1 = v0 + 3.0F / SAMPLES;
            // Four faces of a rectangular tube: the two wide faces on the
            // texture's left and right halves, plus the two narrow side strips.
            ribbonFace(vc, m, nm, light, i, h0, h1, +1.0F, 0.0F, 0.5F, v0, v1);
            ribbonFace(vc, m, nm, light, i, h0, h1, -1.0F, 0.5F, 1.0F, v0, v1);
            ribbonEdge(vc, m, nm, light, i, h0, h1, +1.0F, v0, v1);
            ribbonEdge(vc, m, nm, light, i, h0, h1, -1.0F, v0, v1);
        }

        // Blade scale goes 0 -> 1 as visible goes from BLADE_APPEAR to 1.
        float grow = (visible - BLADE_APPEAR) / (1.0F - BLADE_APPEAR);
        if (grow > 0.0F) {
            renderBlade(vc, m, nm, light, Math.min(1.0F, grow));
        }
    }

    /**
     * Draws the blade at the ribbon end: both triangulated caps and one side
     * wall quad per outline edge, scaled by {@code grow}.
     */
    private static void renderBlade(VertexConsumer vc, Matrix4f m, Matrix3f nm, int light, float grow) {
        float[] o = CENTER[SAMPLES];
        // Ribbon end, with the radial offset scaled like the ribbon itself.
        float ox = AXIS_X + (o[0] - AXIS_X) * radialScale, oz = o[2] * radialScale;
        float sx = grow * widthScale, sy = grow;

        for (int[] tri : bladeTriangles)
        for (int side = 0; side < 2; side++) {
            float z = side == 0 ? -BLADE_THICKNESS : BLADE_THICKNESS;
            float nz = side == 0 ? -1.0F : 1.0F;
            float uOff = side == 0 ? 0.0F : 0.5F;
            // Reverse the winding on the opposite cap; the last vertex is
            // repeated to fill the quad.
            int[] order = side == 0 ? new int[]{tri[0], tri[1], tri[2], tri[2]}
                                    : new int[]{tri[0], tri[2], tri[1], tri[1]};
            for (int idx : order) {
                float[] p = BLADE_OUTLINE[idx];
                // The two caps use separate texture halves, matching the ribbon's two wide faces.
                float u = uOff + 0.5F * (p[0] - bladeMinX) / (bladeMaxX - bladeMinX);
                bladeVertex(vc, m, nm, light, ox + p[0] * sx, p[1] * sy, z, 0, 0, nz,
                        u, p[1] / bladeMaxY, o[1], oz);
            }
        }
        // Side walls from a narrow texture column, one quad per outline edge.
        float u = 0.5F / 64.0F;
        int n = BLADE_OUTLINE.length;
        for (int k = 0; k < n; k++) {
            float[] a = BLADE_OUTLINE[k], b = BLADE_OUTLINE[(k + 1) % n];
            float[] en = bladeEdgeNormals[k];
            float ax = ox + a[0] * sx, ay = a[1] * sy;
            float bx = ox + b[0] * sx, by = b[1] * sy;
            float va = a[1] / bladeMaxY, vb = b[1] / bladeMaxY;
            bladeVertex(vc, m, nm, light, ax, ay, -BLADE_THICKNESS, en[0], en[1], 0, u, va, o[1], oz);
            bladeVertex(vc, m, nm, light, bx, by, -BLADE_THICKNESS, en[0], en[1], 0, u, vb, o[1], oz);
            bladeVertex(vc, m, nm, light, bx, by, BLADE_THICKNESS, en[0], en[1], 0, u, vb, o[1], oz);
            bladeVertex(vc, m, nm, light, ax, ay, BLADE_THICKNESS, en[0], en[1], 0, u, va, o[1], oz);
        }
    }

    /**
     * Emits a blade vertex: (y, z) and the normal are rotated about x by
     * guardTilt, then offset to the ribbon end at (rootY, rootZ).
     */
    private static void bladeVertex(VertexConsumer vc, Matrix4f m, Matrix3f nm, int light,
                                    float x, float y, float z, float nx, float ny, float nz, float u, float v,
                                    float rootY, float rootZ) {
        float a = guardTilt, c = (float) Math.cos(a), s = (float) Math.sin(a);
        // Positions are in model units of 1/16 before the pose matrix is applied.
        POS.set(x / 16.0F, (rootY + y * c - z * s) / 16.0F, (rootZ + y * s + z * c) / 16.0F);
        m.transformPosition(POS);
        NRM.set(nx, ny * c - nz * s, ny * s + nz * c);
        nm.transform(NRM).normalize();
        put(vc, light, u, v);
    }

    // --- Thick ribbon (rectangular tube) --------------------------------

    // In first person the width grows from 30% at the first drawn sample to
    // full width a few samples later.
    private static float startTaper(int i, int first) {
        if (first == 0) return 1.0F;
        // Reaches full width after 7 samples: 0.3 + 7 * 0.1 = 1.0.
        return Math.min(1.0F, 0.3F + (i - first) * 0.1F);
    }

    /**
     * Narrows the ribbon to a point at the growing tip, over UNTILT_LENGTH of
     * the arc behind it.
     */
    private static float tipTaper(float s, float visible) {
        // A complete ribbon has no tip, so the end keeps its full width for the blade.
        if (visible >= 0.999F) return 1.0F;
        // Zero at the tip sample and full width UNTILT_LENGTH behind it; the tip is drawn exactly
        // where s equals visible.
        return Math.min(1.0F, (visible - s) / UNTILT_LENGTH);
    }

    private static float radialScale = 1.0F;            // first-person radial scale
    private static float widthScale = 1.0F;             // first-person width scale
    // Guard rotation about x, applied to the blade and twisted into the ribbon end.
    private static float guardTilt = 0.0F;

    /** One rectangular-tube face spanning ±halfWidth about the centerline. */
    private static void ribbonFace(VertexConsumer vc, Matrix4f m, Matrix3f nm, int light,
                                   int i, float h0, float h1, float side, float u0, float u1, float v0, float v1) {
        float t = THICKNESS * side;
        ribbonVertex(vc, m, nm, light, i, -h0, t, NORMAL[i], side, u0, v0);
        ribbonVertex(vc, m, nm, light, i, h0, t, NORMAL[i], side, u1, v0);
        ribbonVertex(vc, m, nm, light, i + 1, h1, t, NORMAL[i + 1], side, u1, v1);
        ribbonVertex(vc, m, nm, light, i + 1, -h1, t, NORMAL[i + 1], side, u0, v1);
    }

    /** One narrow side strip of the tube, at +halfWidth or -halfWidth across the thickness. */
    private static void ribbonEdge(VertexConsumer vc, Matrix4f m, Matrix3f nm, int light,
                                   int i, float h0, float h1, float side, float v0, float v1) {
        float u = 0.5F / 64.0F; // a narrow texture column
        float w0 = h0 * side, w1 = h1 * side;
        ribbonVertex(vc, m, nm, light, i, w0, THICKNESS, WIDTH_DIR[i], side, u, v0);
        ribbonVertex(vc, m, nm, light, i, w0, -THICKNESS, WIDTH_DIR[i], side, u, v0);
        ribbonVertex(vc, m, nm, light, i + 1, w1, -THICKNESS, WIDTH_DIR[i + 1], side, u, v1);
        ribbonVertex(vc, m, nm, light, i + 1, w1, THICKNESS, WIDTH_DIR[i + 1], side, u, v1);
    }

    private static void ribbonVertex(VertexConsumer vc, Matrix4f m, Matrix3f nm, int light,
                                     int i, float w, float t, float[] normalDir, float normalSign, float u, float v) {
        float[] c = CENTER[i];
        float[] wd = WIDTH_DIR[i], nd = NORMAL[i];
        float twist = twistAngle(i);
        if (twist != 0.0F) {
            float tc = (float) Math.cos(twist), ts = (float) Math.sin(twist);
            wd = rotX(wd, tc, ts, TMP_W);
            nd = rotX(nd, tc, ts, TMP_N);
            // A face or edge normal passed in as the unrotated array is swapped for its rotated
            // copy so lighting follows the twist.
            normalDir = normalDir == NORMAL[i] ? nd : (normalDir == WIDTH_DIR[i] ? wd : normalDir);
        }
        // Scale the radial offset from the helix axis (first person only).
        float cx = AXIS_X + (c[0] - AXIS_X) * radialScale, cz = c[2] * radialScale;
        POS.set((cx + wd[0] * w + nd[0] * t) / 16.0F,
                (c[1] + wd[1] * w + nd[1] * t) / 16.0F,
                (cz + wd[2] * w + nd[2] * t) / 16.0F);
        m.transformPosition(POS);
        // normalSign flips the shared direction so opposite faces light outward.
        NRM.set(normalDir[0] * normalSign, normalDir[1] * normalSign, normalDir[2] * normalSign);
        nm.transform(NRM).normalize();
        put(vc, light, u, v);
    }

    /**
     * Twist about x for sample i: eases from 0 to guardTilt over the last
     * GUARD_TWIST_LENGTH of the ribbon so it meets the tilted blade.
     */
    private static float twistAngle(int i) {
        if (guardTilt == 0.0F) return 0.0F;
        float s = i / (float) SAMPLES;
        // Twist starts at arc fraction BLADE_APPEAR, so it covers s from 0.92 to 1.0 with
        // GUARD_TWIST_LENGTH 0.08.
        float a = (s - BLADE_APPEAR) / GUARD_TWIST_LENGTH;
        if (a <= 0.0F) return 0.0F;
        a = Math.min(1.0F, a);
        // Smoothstep gives zero slope at both ends so the twist joins the untwisted ribbon and the
        // blade without a kink.
        return guardTilt * a * a * (3.0F - 2.0F * a); // smoothstep
    }

    private static final float[] TMP_W = new float[3], TMP_N = new float[3];

    private static float[] rotX(float[] v, float c, float s, float[] dest) {
        dest[0] = v[0];
        dest[1] = v[1] * c - v[2] * s;
        dest[2] = v[1] * s + v[2] * c;
        return dest;
    }

    // Scratch to avoid per-vertex allocation.
    private static final Vector3f POS = new Vector3f();
    private static final Vector3f NRM = new Vector3f();

    private static void put(VertexConsumer vc, int light, float u, float v) {
        int overlay = OverlayTexture.NO_OVERLAY;
        vc.addVertex(POS.x, POS.y, POS.z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF)
                .setUv2(light & 0xFFFF, light >> 16 & 0xFFFF)
                .setNormal(NRM.x, NRM.y, NRM.z);
    }

    // --- Geometry -------------------------------------------------------

    private static void buildRibbon() {
        // Two lead-in points, then the sampled helix.
        int helixSamples = 160;
        List<float[]> pts = new ArrayList<>();
        pts.add(new float[]{3.0F, 1.5F, 2.4F});
        pts.add(new float[]{1.5F, -0.5F, 3.2F});
        for (int i = 0; i <= helixSamples; i++) {
            pts.add(helix(i / (float) helixSamples));
        }
        int helixLast = pts.size() - 1;

        // Resample evenly by arc length.
        int n = pts.size();
        float[] dist = new float[n];
        for (int i = 1; i < n; i++) {
            dist[i] = dist[i - 1] + length(sub(pts.get(i), pts.get(i - 1)));
        }
        float total = dist[n - 1];
        // Arc fraction where the helix ends; samples past it use the continuity rule for the
        // normal instead of the radial one.
        helixEnd = dist[helixLast] / total;
        int j = 1;
        for (int i = 0; i <= SAMPLES; i++) {
            float target = total * i / SAMPLES;
            while (j < n - 1 && dist[j] < target) j++;
            float span = dist[j] - dist[j - 1];
            // Clamped to [0, 1] so targets past the last cumulative distance hold the end point;
            // zero-length spans take the earlier point instead of dividing by zero.
            float a = span > 1.0e-6F ? Math.max(0.0F, Math.min(1.0F, (target - dist[j - 1]) / span)) : 0.0F;
            float[] p0 = pts.get(j - 1), p1 = pts.get(j);
            for (int k = 0; k < 3; k++) CENTER[i][k] = p0[k] + (p1[k] - p0[k]) * a;
        }

        for (int i = 0; i <= SAMPLES; i++) {
            float s = i / (float) SAMPLES;

            // Central difference, clamped at both ends to a one-sided difference.
            float[] t = normalize(sub(CENTER[Math.min(SAMPLES, i + 1)], CENTER[Math.max(0, i - 1)]));
            // Reference direction: vertical, tilted toward the helix axis; the
            // tilt fades out over the last UNTILT_LENGTH of the ribbon.
            float[] radial = normalize(new float[]{CENTER[i][0] - AXIS_X, 0.0F, CENTER[i][2]});
            // Full TILT until the last 6% of the arc, then linear to 0 at s = 1; at s = 0.97 the
            // tilt is 0.45 * 0.5 = 0.225.
            float tilt = TILT * Math.min(1.0F, (1.0F - s) / UNTILT_LENGTH);
            float c = (float) Math.cos(tilt), sn = (float) Math.sin(tilt);
            float[] ref = {-radial[0] * sn, c, -radial[2] * sn};
            // Width direction = reference minus its component along the tangent.
            float d = dot(ref, t);
            float[] w = normalize(new float[]{ref[0] - t[0] * d, ref[1] - t[1] * d, ref[2] - t[2] * d});
            float[] nrm = cross(t, w);
            // Samples up to helixEnd, the lead-in included, are flipped toward the outside; past it
            // they follow the previous sample instead.
            if (s < helixEnd && dot(nrm, radial) < 0.0F) {
                // Keep the normal facing away from the helix axis.
                nrm = new float[]{-nrm[0], -nrm[1], -nrm[2]};
                w = new float[]{-w[0], -w[1], -w[2]};
            } else if (s >= helixEnd && i > 0 && dot(nrm, NORMAL[i - 1]) < 0.0F) {
                // Past the helix, keep the normal consistent with the previous sample.
                nrm = new float[]{-nrm[0], -nrm[1], -nrm[2]};
            }
            WIDTH_DIR[i] = w;
            NORMAL[i] = nrm;
            // Square-root ramp from zero width over the first 4% of the arc.
            HALF_WIDTH[i] = s < 0.04F ? 1.75F * (float) Math.sqrt(s / 0.04F) : 1.75F;
        }

        // First sample at or above FP_MIN_Y; stays 0 if there is none.
        firstPersonStart = 0;
        // Scans from the start, so it finds the first sample at or above FP_MIN_Y even if the
        // curve dips back below it later.
        for (int i = 0; i <= SAMPLES; i++) {
            if (CENTER[i][1] >= FP_MIN_Y) {
                firstPersonStart = i;
                break;
            }
        }
    }

    /**
     * Triangulates the blade outline by ear clipping and computes each edge's
     * outward unit normal for the side walls.
     */
    private static void buildBlade() {
        int n = BLADE_OUTLINE.length;
        float area = 0;
        bladeMinX = Float.MAX_VALUE;
        bladeMaxX = -Float.MAX_VALUE;
        // Starts at 0, not the minimum float, so the outline's top y (10.5) is the v divisor; cap
        // v then runs from negative at the base to 1 at the tip.
        bladeMaxY = 0.0F;
        for (int i = 0; i < n; i++) {
            float[] a = BLADE_OUTLINE[i], b = BLADE_OUTLINE[(i + 1) % n];
            area += a[0] * b[1] - b[0] * a[1];
            bladeMinX = Math.min(bladeMinX, a[0]);
            bladeMaxX = Math.max(bladeMaxX, a[0]);
            bladeMaxY = Math.max(bladeMaxY, a[1]);
        }
        // Positive shoelace sum means counter-clockwise; sign makes the convexity, containment and
        // edge-normal tests work for either winding.
        float sign = area > 0 ? 1.0F : -1.0F; // outline winding

        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < n; i++) idx.add(i);
        List<int[]> tris = new ArrayList<>();
        int guard = 0;
        // guard caps the passes at 1000 so an outline with no clippable ear cannot loop forever;
        // each pass removes at most one vertex.
        while (idx.size() > 3 && guard++ < 1000) {
            for (int k = 0; k < idx.size(); k++) {
                int prev = idx.get((k - 1 + idx.size()) % idx.size());
                int cur = idx.get(k);
                int next = idx.get((k + 1) % idx.size());
                float[] a = BLADE_OUTLINE[prev], b = BLADE_OUTLINE[cur], c = BLADE_OUTLINE[next];
                // Collinear vertices are skipped along with reflex ones, so no zero-area triangles
                // are emitted.
                if (cross2(a, b, c) * sign <= 0) continue; // reflex
                boolean empty = true;
                for (int other : idx) {
                    if (other != prev && other != cur && other != next
                            && inside(BLADE_OUTLINE[other], a, b, c, sign)) { empty = false; break; }
                }
                if (empty) {
                    tris.add(new int[]{prev, cur, next});
                    idx.remove(k);
                    break;
                }
            }
        }
        // The last three remaining vertices form the final triangle; if the guard ran out first,
        // the rest of the outline is left uncapped.
        if (idx.size() == 3) tris.add(new int[]{idx.get(0), idx.get(1), idx.get(2)});
        bladeTriangles = tris.toArray(new int[0][]);

        bladeEdgeNormals = new float[n][2];
        for (int k = 0; k < n; k++) {
            float[] a = BLADE_OUTLINE[k], b = BLADE_OUTLINE[(k + 1) % n];
            float dx = b[0] - a[0], dy = b[1] - a[1];
            float len = (float) Math.sqrt(dx * dx + dy * dy);
            // Rotating the edge direction by sign gives the outward normal: for counter-clockwise
            // winding, edge (dx, dy) yields (dy, -dx).
            bladeEdgeNormals[k][0] = len > 0 ? sign * dy / len : 0.0F;
            bladeEdgeNormals[k][1] = len > 0 ? -sign * dx / len : 0.0F;
        }
    }

    private static float cross2(float[] o, float[] a, float[] b) {
        return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
    }

    private static boolean inside(float[] p, float[] a, float[] b, float[] c, float sign) {
        return cross2(a, b, p) * sign >= 0 && cross2(b, c, p) * sign >= 0 && cross2(c, a, p) * sign >= 0;
    }

    private static float[] helix(float u) {
        double phi = -u * TURNS * 2.0 * Math.PI;
        float r = RADIUS_TOP + (RADIUS_BOTTOM - RADIUS_TOP) * u;
        return new float[]{AXIS_X + r * (float) Math.sin(phi), HELIX_TOP + (HELIX_BOTTOM - HELIX_TOP) * u, r * (float) Math.cos(phi)};
    }

    /**
     * This Catmull-Rom evaluator is not called from this class.
     */
    private static float[] catmull(float[] p0, float[] p1, float[] p2, float[] p3, float t) {
        float t2 = t * t, t3 = t2 * t;
        float[] out = new float[3];
        for (int k = 0; k < 3; k++) {
            out[k] = 0.5F * (2.0F * p1[k]
                    + (-p0[k] + p2[k]) * t
                    + (2.0F * p0[k] - 5.0F * p1[k] + 4.0F * p2[k] - p3[k]) * t2
                    + (-p0[k] + 3.0F * p1[k] - 3.0F * p2[k] + p3[k]) * t3);
        }
        return out;
    }

    private static float[] sub(float[] a, float[] b) {
        return new float[]{a[0] - b[0], a[1] - b[1], a[2] - b[2]};
    }

    private static float length(float[] a) {
        return (float) Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
    }

    private static float[] normalize(float[] a) {
        float l = length(a);
        return l < 1.0e-6F ? new float[]{0.0F, 1.0F, 0.0F} : new float[]{a[0] / l, a[1] / l, a[2] / l};
    }

    private static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    private static float[] cross(float[] a, float[] b) {
        return new float[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private KoukakuRenderer() {
    }
}
