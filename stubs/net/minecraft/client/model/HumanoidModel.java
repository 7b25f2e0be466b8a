// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.HumanoidModel: not the real class.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** Head, body, arms and legs, posed by a simple walk cycle, head look, crouch and attack swing. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    protected List<ModelPart> parts() { return List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg); }

    /**
     * Minecraft's version also handles riding, swimming, held-item arm poses and an idle arm sway
     * from ageInTicks, none of which is done here.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float rad = (float) Math.PI / 180f, swing = (float) Math.cos(limbSwing * 0.6662f) * limbSwingAmount;
        float drop = crouching ? 3.2f : 0;
        head.setPos(0, drop + (crouching ? 1 : 0), 0);
        head.setRotation(headPitch * rad, netHeadYaw * rad, 0);
        body.setPos(0, drop, 0);
        body.setRotation(crouching ? 0.5f : 0, 0, 0);
        rightArm.setPos(-5, 2 + drop, 0);
        rightArm.setRotation(-swing, 0, 0);
        leftArm.setPos(5, 2 + drop, 0);
        leftArm.setRotation(swing, 0, 0);
        rightLeg.setPos(-1.9f, 12, crouching ? 4 : 0);
        rightLeg.setRotation(swing * 1.4f, 0, 0);
        leftLeg.setPos(1.9f, 12, crouching ? 4 : 0);
        leftLeg.setRotation(-swing * 1.4f, 0, 0);
        if (crouching) { rightArm.xRot += 0.4f; leftArm.xRot += 0.4f; }
        // Minecraft also twists the body and swings the entity's attacking arm, not always the
        // right one.
        if (attackTime > 0) rightArm.xRot -= (float) Math.sin(attackTime * Math.PI) * 1.2f;
        hat.copyFrom(head);
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer vc, int light, int overlay, int color) {
        for (ModelPart p : parts()) p.render(pose, vc, light, overlay, color);
    }
}
