/*
 * Draws the Aogiri ghoul with a player model and a fixed skin, plus a layer that attaches its
 * kagune to the body. The layer draws the bikaku tail when ClientKagune reports BIKAKU for the
 * entity's id, and the shared KaguneLayer tentacles with the teal texture otherwise.
 */
package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.data.KaguneType;
import com.brivanex.entity.AogiriGhoulEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class AogiriGhoulRenderer extends HumanoidMobRenderer<AogiriGhoulEntity, PlayerModel<AogiriGhoulEntity>> {

    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/aogiri_ghoul.png");
    /**
     * This is the same texture path the bikaku tail uses.
     */
    private static final ResourceLocation TENTACLE_TEXTURE = BrivaNex.id("textures/entity/kagune/rinkaku_teal.png");

    public AogiriGhoulRenderer(EntityRendererProvider.Context context) {
        // The false flag selects the wide-armed player model; 0.5 is the shadow radius.
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
        addLayer(new TentacleLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(AogiriGhoulEntity entity) {
        return TEXTURE;
    }

    /** Draws the ghoul's kagune attached to the body: the bikaku tail or the shared tentacles. */
    private static final class TentacleLayer
            extends RenderLayer<AogiriGhoulEntity, PlayerModel<AogiriGhoulEntity>> {

        TentacleLayer(RenderLayerParent<AogiriGhoulEntity, PlayerModel<AogiriGhoulEntity>> parent) {
            super(parent);
        }

        @Override
        public void render(PoseStack pose, MultiBufferSource buffers, int light,
                           AogiriGhoulEntity entity, float limbSwing, float limbSwingAmount,
                           float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            KaguneLayer tentacles = KaguneLayer.shared();
            // Without the shared layer only a bikaku can be drawn.
            if (entity.isInvisible()
                    || (tentacles == null
                    && ClientKagune.kagune(entity.getId()) != KaguneType.BIKAKU)) return;
            pose.pushPose();
            // Attach to the body part.
            getParentModel().body.translateAndRotate(pose);
            if (ClientKagune.kagune(entity.getId()) == KaguneType.BIKAKU) {
                AogiriBikakuTail.render(pose, buffers, light, entity, partialTick, ageInTicks);
            } else tentacles.renderTentacles(pose, buffers, light, entity,
                    partialTick, ageInTicks, 1, TENTACLE_TEXTURE);
            pose.popPose();
        }
    }
}
