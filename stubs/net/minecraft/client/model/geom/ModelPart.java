// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.ModelPart: not the real class.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A model part: a pivot (x, y, z in 1/16 block) with a rotation, its cubes (each a unit box here)
 * and named children. Rendering transforms and emits 24 vertices a cube.
 */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true, skipDraw;
    private final int cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(int cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }

    public void copyFrom(ModelPart o) {
        xScale = o.xScale; yScale = o.yScale; zScale = o.zScale;
        xRot = o.xRot; yRot = o.yRot; zRot = o.zRot;
        x = o.x; y = o.y; z = o.z;
    }

    /** Moves the pose to this part's pivot and turns it by the part's rotation (Z, then Y, then X). */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16f, y / 16f, z / 16f);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) pose.scale(xScale, yScale, zScale);
    }

    public void render(PoseStack pose, VertexConsumer vc, int light, int overlay, int color) {
        if (!visible) return;
        pose.pushPose();
        translateAndRotate(pose);
        if (!skipDraw) {
            Matrix4f m = pose.last().pose();
            Vector3f v = new Vector3f();
            for (int c = 0; c < cubes; c++)
                for (int i = 0; i < 24; i++) { // 6 faces x 4 corners of a unit box
                    int corner = CORNERS[i];
                    m.transformPosition((corner & 1) / 16f, (corner >> 1 & 1) / 16f, (corner >> 2 & 1) / 16f, v);
                    // UV and normal are fixed here; the real part gives each face its texture
                    // coordinates and normal.
                    vc.addVertex(v.x, v.y, v.z).setColor(color).setUv(0, 0).setOverlay(overlay).setLight(light)
                            .setNormal(pose.last(), 0, 1, 0);
                }
        }
        for (ModelPart child : children.values()) child.render(pose, vc, light, overlay, color);
        pose.popPose();
    }

    private static final int[] CORNERS = {0, 1, 3, 2, 4, 5, 7, 6, 0, 1, 5, 4, 2, 3, 7, 6, 0, 2, 6, 4, 1, 3, 7, 5};
}
