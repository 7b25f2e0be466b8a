// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.VertexConsumer: not the real class.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

/** Builder-style vertex sink (1.21): addVertex starts a vertex, the setters fill it in. */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    /**
     * Here each setter ignores its values and returns this; in Minecraft 1.21.1 these setters are
     * abstract, so every sink stores them.
     */
    default VertexConsumer setColor(int r, int g, int b, int a) { return this; }

    default VertexConsumer setColor(int argb) { return this; }

    default VertexConsumer setUv(float u, float v) { return this; }

    default VertexConsumer setUv1(int u, int v) { return this; }

    default VertexConsumer setUv2(int u, int v) { return this; }

    default VertexConsumer setOverlay(int overlay) { return setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF); }

    default VertexConsumer setLight(int light) { return setUv2(light & 0xFFFF, light >> 16 & 0xFFFF); }

    default VertexConsumer setNormal(float x, float y, float z) { return this; }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        return setNormal(n.x, n.y, n.z);
    }
}
