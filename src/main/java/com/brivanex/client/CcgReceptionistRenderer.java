package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.entity.CcgReceptionistEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** The CCG receptionist: a plain humanoid with its own skin. */
public class CcgReceptionistRenderer extends HumanoidMobRenderer<CcgReceptionistEntity, PlayerModel<CcgReceptionistEntity>> {

    /**
     * One skin serves every receptionist; nothing on the entity chooses it.
     */
    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/ccg_receptionist.png");

    /**
     * Bakes the player layer once per renderer; every receptionist shares that model.
     */
    public CcgReceptionistRenderer(EntityRendererProvider.Context context) {
        // The player model (wide arms) and a 0.5 shadow, as the Aogiri ghoul.
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(CcgReceptionistEntity entity) {
        return TEXTURE;
    }
}
