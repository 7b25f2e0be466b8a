package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.data.KaguneType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

/**
 * The player renderer's kagune layer: draws a player's kagune in third person by type. Koukaku,
 * ukaku and bikaku go through their renderers; the rinkaku tentacles are drawn here, as tubes
 * along cubic bezier centre lines (model pixels: +y down, +z behind the back). The tube mesher
 * is shared with {@link BikakuRenderer}.
 */
public class KaguneLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/kagune/rinkaku.png");
    /**
     * Bit i selects tentacle i of ROOTS; 0b1111 draws all four.
     */
    private static final int ALL_TENTACLES = 0b1111;
    private static final int RINGS = 24;
    /** Most rings a tube may have (scratch size). */
    private static final int MAX_RINGS = 48;
    /** Tentacle roots on the lower back: 0/1 upper right/left, 2/3 lower right/left. */
    static final float[][] ROOTS = {{-2.5f, 7f, 2f}, {2.5f, 7f, 2f}, {-0.5f, 9.5f, 2f}, {1.5f, 9.5f, 2f}};

    /** The last layer built; the first-person pass and the Aogiri renderers borrow it. */
    private static KaguneLayer shared;

    public KaguneLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
        // The most recently built renderer wins. The field stays null until a player renderer has
        // been built.
        shared = this;
    }

    /** The layer once a player renderer has got it, else null. */
    public static KaguneLayer shared() {
        return shared;
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        int id = player.getId();
        KaguneType type = ClientKagune.kagune(id);
        float open = ClientKagune.openness(id, partialTick);
        // Same threshold as the first-person pass: below it the kagune counts as retracted.
        if (type == KaguneType.NONE || open <= 0.01f || player.isInvisible()) return;
        float eased = smooth(open);
        float guard = smooth(ClientKagune.guard(id, partialTick));
        int style = ClientKagune.strikeStyle(id);
        float t = ClientKagune.strikeTime(id, player.level().getGameTime(), partialTick);
        PlayerModel<AbstractClientPlayer> model = getParentModel();
        pose.pushPose();
        if (type == KaguneType.KOUKAKU) {
            // The koukaku sits on the right arm, as in first person; its guard fades with it.
            model.rightArm.translateAndRotate(pose);
            // Multiplying the guard by eased makes the guard shrink as the koukaku retracts.
            KoukakuRenderer.render(pose, buffers, light, eased, false, guard * eased);
        } else {
            model.body.translateAndRotate(pose);
            if (type == KaguneType.UKAKU) UkakuRenderer.render(pose, buffers, open, ageInTicks, style, t, guard);
            else if (type == KaguneType.BIKAKU) BikakuRenderer.render(pose, buffers, light, eased, ageInTicks,
                    style, t, headPitch * Mth.DEG_TO_RAD, guard);
            else renderTentacles(pose, buffers, light, player, partialTick, ageInTicks);
        }
        pose.popPose();
    }

    /** All four tentacles with the player's texture, in the body frame the pose is in. */
    public void renderTentacles(PoseStack pose, MultiBufferSource buffers, int light, LivingEntity entity,
                                float partialTick, float ageInTicks) {
        renderTentacles(pose, buffers, light, entity, partialTick, ageInTicks, ALL_TENTACLES, TEXTURE);
    }

    /** The tentacles whose bit is set in {@code mask}: idle sway, guard curl and strikes. */
    public void renderTentacles(PoseStack pose, MultiBufferSource buffers, int light, LivingEntity entity,
                                float partialTick, float ageInTicks, int mask, ResourceLocation texture) {
        int id = entity.getId();
        float open = ClientKagune.openness(id, partialTick);
        if (open <= 0.01f) return;
        float eased = smooth(open);
        long time = entity.level().getGameTime();
        int style = ClientKagune.strikeStyle(id);
        float guard = smooth(ClientKagune.guard(id, partialTick));
        // Forward strikes follow the look pitch; the leap (style 3) plants the tips below instead.
        float pitch = style == 3 ? 0f
                : Mth.lerp(partialTick, entity.xRotO, entity.getXRot()) * Mth.DEG_TO_RAD;
        pose.pushPose();
        // Model units are pixels (1/16 block).
        pose.scale(0.0625f, 0.0625f, 0.0625f);
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(texture));
        for (int i = 0; i < ROOTS.length; i++) {
            if ((mask >> i & 1) == 0) continue;
            // The order matters: rest line first, then the guard blend, then the strike blend,
            // then toRoot. A strike therefore starts from the guarded curve, and openness scales
            // whichever pose results.
            restCtrl(i, ageInTicks);
            if (guard > 0.001f) {
                poseCtrl(i, -1);
                blendCtrl(guard, 0f);
            }
            // Zero unless this tentacle's bit is in the running strike's mask.
            float s = ClientKagune.strike(id, i, time, partialTick);
            if (s > 0.001f) {
                poseCtrl(i, style);
                blendCtrl(s, pitch);
            }
            // Pulling to the root after the blends gives a half-open kagune half the reach in
            // every pose.
            toRoot(CTRL, eased);
            sample(CTRL, P, RINGS);
            // The radius is 1.4 at the root, 2.0 at its widest and 0.15 at the tip, scaled by 0.5
            // to 1 with openness.
            for (int k = 0; k <= RINGS; k++) R[k] = taper(k / (float) RINGS, 1.4f, 2.0f, 0.15f) * (0.5f + 0.5f * eased);
            tube(vc, pose.last(), light, P, R, RINGS);
        }
        pose.popPose();
    }

    /** Fills every point of {@code out} with the tentacle's idle centre line, pulled to its root by {@code eased}. */
    public void restCenterline(int tentacle, float ageInTicks, float eased, Vector3f[] out) {
        idleLine(tentacle, ageInTicks, eased, out);
    }

    static void idleLine(int tentacle, float ageInTicks, float eased, Vector3f[] out) {
        restCtrl(tentacle, ageInTicks);
        toRoot(CTRL, eased);
        // Gives out.length - 1 segments, so out needs at least one entry.
        sample(CTRL, out, out.length - 1);
    }

    // ---- tentacle control points (render thread only) ----
    private static final Vector3f[] CTRL = vecs(4);
    private static final Vector3f[] TGT = vecs(4);
    private static final Vector3f[] P = vecs(RINGS + 1);
    private static final float[] R = new float[RINGS + 1];

    /** Idle curve: upper tentacles arch up and out, lower ones sweep down and out; slow sway. */
    private static void restCtrl(int i, float age) {
        // Even slots are on the right (-x) and odd slots on the left.
        float sx = i % 2 == 0 ? -1f : 1f;
        // Each slot is offset by 1.3 radians of phase, so the tentacles do not sway in step.
        float ph = age * 0.08f + i * 1.3f;
        float sway = (float) Math.sin(ph) * 2f;
        float sway2 = (float) Math.sin(ph + 0.7f) * 3.5f;
        float bob = (float) Math.sin(age * 0.06f + i) * 1.5f;
        if (i < 2) {
            CTRL[1].set(sx * 3f, -2f, 6f);
            CTRL[2].set(sx * 10f + sway, -10f, 14f);
            CTRL[3].set(sx * 15f + sway2, -19f + bob, 23f);
        } else {
            CTRL[1].set(sx * 4.5f, 4.5f, 6f);
            CTRL[2].set(sx * 11.5f + sway, 11.5f, 13f);
            CTRL[3].set(sx * 16.5f + sway2, 13.5f + bob, 24f);
        }
        // The points above are written relative to the root; this makes them absolute and sets
        // CTRL[0] to the root.
        offset(CTRL, ROOTS[i]);
    }

    /** Target curve of style {@code style} into TGT; -1 is the guard (tips crossed before the chest). */
    private static void poseCtrl(int i, int style) {
        float sx = i % 2 == 0 ? -1f : 1f;
        boolean up = i < 2;
        switch (style) {
            // Each tip lands at -sx·3, on the opposite side from its root, so the tips cross.
            case -1 -> { TGT[1].set(sx * 6f, 0f, 5f); TGT[2].set(sx * 11f, up ? -4f : 1f, -4f); TGT[3].set(-sx * 3f, up ? -5f : 0f, -9f); }
            // Leap: the tips plant below the feet.
            case 3 -> { TGT[1].set(sx * 5f, 4f, 4f); TGT[2].set(sx * 9f, 13f, 2f); TGT[3].set(sx * 10f, up ? 16f : 18f, 5f); }
            // Landing punch: all four slam forward and down.
            case 4 -> { TGT[1].set(sx * 6f, 0f, 6f); TGT[2].set(sx * 13f, 4f, -6f); TGT[3].set(sx * 5f, 12f, -30f); }
            // Finisher: a wide fan reaching far ahead.
            case 2 -> { TGT[1].set(sx * 7f, -1f, 7f); TGT[2].set(sx * 16f, up ? -6f : 2f, -4f); TGT[3].set(sx * 12f, up ? -9f : 1f, -40f); }
            // Single stabs around the side to the front.
            default -> { TGT[1].set(sx * 6f, -1f, 6f); TGT[2].set(sx * 14f, up ? -5f : 0f, -4f); TGT[3].set(sx * 3f, up ? -6f : -2f, -34f); }
        }
        offset(TGT, ROOTS[i]);
    }

    /** CTRL moves toward TGT by k, TGT first pitched about the root. */
    private static void blendCtrl(float k, float pitch) {
        // pitchAbout rewrites TGT in place. That is harmless only because poseCtrl refills TGT
        // before every blend.
        for (int j = 1; j < 4; j++) CTRL[j].lerp(pitchAbout(TGT[j], CTRL[0], pitch), k);
    }

    private static void offset(Vector3f[] c, float[] root) {
        c[0].set(root[0], root[1], root[2]);
        for (int j = 1; j < 4; j++) c[j].add(c[0]);
    }

    // ---- shared curve and tube helpers ----

    /** Turns {@code p} about the x axis through {@code root}: positive pitch tips forward points down. */
    static Vector3f pitchAbout(Vector3f p, Vector3f root, float a) {
        // Zero pitch returns p untouched and skips the trig.
        if (a == 0f) return p;
        float y = p.y - root.y, z = p.z - root.z, c = (float) Math.cos(a), s = (float) Math.sin(a);
        // Rotation in the y-z plane with +y down. At 90° a point 10 ahead of the root (z -10) ends
        // up 10 below it.
        return p.set(p.x, root.y + y * c - z * s, root.z + y * s + z * c);
    }

    /** Pulls control points 1..3 toward point 0 by {@code eased}: a half-open kagune has half the reach. */
    static void toRoot(Vector3f[] c, float eased) {
        // With eased 0.5, a point 20 from the root ends 10 from it; with eased 0, all points
        // collapse onto the root.
        for (int j = 1; j < 4; j++) c[j].sub(c[0]).mul(eased).add(c[0]);
    }

    static void bezier(Vector3f[] c, float t, Vector3f out) {
        // The cubic Bernstein weights sum to 1, so t 0 gives c[0] and t 1 gives c[3].
        float u = 1f - t, a = u * u * u, b = 3f * u * u * t, d = 3f * u * t * t, e = t * t * t;
        out.set(c[0]).mul(a).add(c[1].x * b, c[1].y * b, c[1].z * b)
                .add(c[2].x * d, c[2].y * d, c[2].z * d).add(c[3].x * e, c[3].y * e, c[3].z * e);
    }

    /** n + 1 evenly spaced bezier points into out[0..n]. */
    static void sample(Vector3f[] c, Vector3f[] out, int n) {
        // n 0 yields the single point c[0] instead of dividing 0 by 0.
        for (int i = 0; i <= n; i++) bezier(c, n == 0 ? 0f : i / (float) n, out[i]);
    }

    /** Radius at t: widens to {@code max} over the first fifth, then tapers to {@code tip}. */
    static float taper(float t, float root, float max, float tip) {
        float r = root + (max - root) * smooth(t / 0.2f);
        // Past 0.2, r is already max, so from 0.35 the radius blends from max down to tip and
        // reaches tip exactly at t 1.
        return t <= 0.35f ? r : r + (tip - r) * smooth((t - 0.35f) / 0.65f);
    }

    static float smooth(float t) {
        // Inputs outside 0..1 clamp to 0 or 1; between them this is 3t² - 2t³, so smooth(0.5) =
        // 0.5.
        t = Math.max(0f, Math.min(1f, t));
        return t * t * (3f - 2f * t);
    }

    static Vector3f[] vecs(int n) {
        Vector3f[] a = new Vector3f[n];
        for (int i = 0; i < n; i++) a[i] = new Vector3f();
        return a;
    }

    private static final Vector3f[] TT = vecs(MAX_RINGS + 1);
    private static final Vector3f[] NN = vecs(MAX_RINGS + 1);
    private static final Vector3f[] BB = vecs(MAX_RINGS + 1);

    /**
     * A tube through p[0..n] with radii r[0..n] (n at most 48), meshed by the Aogiri tail's
     * parallel-transported frames so it does not twist.
     */
    static void tube(VertexConsumer vc, PoseStack.Pose last, int light, Vector3f[] p, float[] r, int n) {
        for (int i = 0; i <= n; i++) {
            // A central difference inside the tube; the two ends fall back to one-sided
            // differences.
            TT[i].set(p[Math.min(n, i + 1)]).sub(p[Math.max(0, i - 1)]);
            // Coincident neighbours would give a zero tangent and NaN on normalize, so they fall
            // back to +y.
            if (TT[i].lengthSquared() < 1.0e-8f) TT[i].set(0f, 1f, 0f);
            TT[i].normalize();
        }
        AogiriBikakuTail.frames(n, p, TT, NN, BB);
        AogiriBikakuTail.emitTube(vc, last, light, n, p, NN, BB, r, 0);
    }
}
