package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.entity.CafeMasterEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** The cafe master: a plain humanoid with its own skin. */
public class CafeMasterRenderer extends HumanoidMobRenderer<CafeMasterEntity, PlayerModel<CafeMasterEntity>> {

    /**
     * One skin serves every cafe master; nothing on the entity chooses it.
     */
    private static final ResourceLocation TEXTURE = BrivaNex.id("textures/entity/cafe_master.png");

    /**
     * Bakes the player layer once per renderer; every cafe master shares that model.
     */
    public CafeMasterRenderer(EntityRendererProvider.Context context) {
        // The player model (wide arms) and a 0.5 shadow, as the Aogiri ghoul.
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(CafeMasterEntity entity) {
        return TEXTURE;
    }
}
