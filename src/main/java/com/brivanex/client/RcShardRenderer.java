/*
 * Draws each shard entity as an eight-faced spindle built by hand from triangles every frame.
 * render turns the pose stack to the entity's interpolated yaw and pitch and spins it about the
 * long X axis, then emits the front and back cone faces through tri. tri works out a face normal
 * and hands each corner to put. put reads the normal that tri last stored in the shared NORMAL
 * vector, so tri must set it before any of its put calls.
 */
package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.entity.RcShardEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * RC碎片/弹体渲染。形状：两端尖锐的梭形+四棱剖面，沿飞行轴拉长并绕轴自转；
 * 贴图用 {@code textures/entity/kagune/ukaku_particle}，半透明自发光，光照固定为满亮度。
 */
public class RcShardRenderer extends EntityRenderer<RcShardEntity> {

    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/kagune/ukaku_particle.png");

    /**
     * FRONT and BACK lie on the model's X axis, which the rotations in render turn to face the
     * flight direction; the shard is 0.58 long and 0.14 wide at its middle.
     */
    private static final float FRONT = 0.30F;   // 前尖距中心
    private static final float BACK = -0.28F;   // 后尖距中心
    private static final float RADIUS = 0.07F;  // 中部剖面半径

    /**
     * Scratch vectors shared by all calls so no vector is allocated per vertex; NORMAL carries the
     * current face normal from tri into put.
     */
    private static final Vector3f POS = new Vector3f();
    private static final Vector3f NORMAL = new Vector3f();

    public RcShardRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(RcShardEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // 朝向=飞行方向（yaw绕Y，pitch绕Z），随后绕锋轴自转
        poseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(partialTick, entity.yRotO, entity.getYRot()) - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(Mth.lerp(partialTick, entity.xRotO, entity.getXRot())));
        // The spin grows by 40 degrees per tick, smoothed by the partial tick, so at tickCount 9
        // the shard has turned a full 360 degrees.
        poseStack.mulPose(Axis.XP.rotationDegrees((entity.tickCount + partialTick) * 40.0F));

        VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        PoseStack.Pose pose = poseStack.last();
        Matrix4f m = pose.pose();
        Matrix3f nm = pose.normal();

        // 前后尖 + 四棱中部 = 8面
        float[][] ring = {{0.0F, RADIUS, 0.0F}, {0.0F, 0.0F, RADIUS}, {0.0F, -RADIUS, 0.0F}, {0.0F, 0.0F, -RADIUS}};
        // The four ring points sit on plus and minus Y and Z, giving a diamond cross-section;
        // pairing k with (k + 1) % 4 closes the ring, so point 3 joins back to point 0.
        for (int k = 0; k < 4; k++) {
            float[] a = ring[k];
            float[] b = ring[(k + 1) % 4];
            tri(vc, m, nm, new float[]{FRONT, 0.0F, 0.0F}, a, b, 0.5F, 0.25F); // 前锥面
            // Back faces pass b before a so their winding, and thus the computed normal, points
            // outward like the front faces; their UV block is centred lower, at v 0.55.
            tri(vc, m, nm, new float[]{BACK, 0.0F, 0.0F}, b, a, 0.5F, 0.55F);  // 后锥面
        }
        poseStack.popPose();
        // Called after popPose so the base renderer's extras use the pose without the shard's
        // rotation and spin.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /** 渲染一个三角面（第四个顶点重复b凑成四边形），法线按面自算，UV的尖端指向尖部 */
    private static void tri(VertexConsumer vc, Matrix4f m, Matrix3f nm, float[] tip, float[] a, float[] b,
                            float u, float v) {
        // The normal is (a - tip) × (b - tip): for the front tip (0.30, 0, 0), a = (0, 0.07, 0)
        // and b = (0, 0, 0.07) this gives (0.0049, 0.021, 0.021), which points outward and
        // forward; it is then turned by the normal matrix and normalised.
        float ax = a[0] - tip[0], ay = a[1] - tip[1], az = a[2] - tip[2];
        float bx = b[0] - tip[0], by = b[1] - tip[1], bz = b[2] - tip[2];
        NORMAL.set(ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx);
        nm.transform(NORMAL).normalize();
        // UVs form a small triangle: the tip sits 0.20 above the centre v, and the two base
        // corners sit 0.20 to the left and right of u.
        put(vc, m, tip, u, v - 0.20F);
        put(vc, m, a, u - 0.20F, v);
        put(vc, m, b, u + 0.20F, v);
        put(vc, m, b, u + 0.20F, v);
    }

    private static void put(VertexConsumer vc, Matrix4f m, float[] p, float u, float v) {
        POS.set(p[0], p[1], p[2]);
        m.transformPosition(POS);
        // 0xF000F0 splits into 240 and 240, the top block and sky light levels, so the packedLight
        // passed to render is not used and the shard always looks fully lit.
        int light = 0xF000F0;
        int overlay = OverlayTexture.NO_OVERLAY;
        vc.addVertex(POS.x, POS.y, POS.z)
                .setColor(245, 70, 150, 240) // 玫红
                .setUv(u, v)
                .setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF)
                .setUv2(light & 0xFFFF, light >> 16 & 0xFFFF)
                .setNormal(NORMAL.x, NORMAL.y, NORMAL.z);
    }

    @Override
    public ResourceLocation getTextureLocation(RcShardEntity entity) {
        return TEXTURE;
    }
}
