package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.entity.CcgInvestigatorEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** The CCG investigator: a humanoid with its own skin; the held quinque is drawn by the humanoid item layer. */
public class CcgInvestigatorRenderer extends HumanoidMobRenderer<CcgInvestigatorEntity, PlayerModel<CcgInvestigatorEntity>> {

    /**
     * One skin serves every investigator; nothing on the entity chooses it.
     */
    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/ccg_investigator.png");

    /**
     * The quinque in hand comes from the item layer HumanoidMobRenderer adds, not from this
     * texture.
     */
    public CcgInvestigatorRenderer(EntityRendererProvider.Context context) {
        // The player model (wide arms) and a 0.5 shadow, as the Aogiri ghoul.
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(CcgInvestigatorEntity entity) {
        return TEXTURE;
    }
}
