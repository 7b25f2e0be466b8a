/*
 * Registers client-only content on the mod event bus. It adds the three mod key mappings, a
 * quinque model property and an armor model tweak for the CCG coat. It also adds renderers for
 * five mod entities, the kagune HUD layer and a kagune layer on player renderers. Other client
 * code relies on these, such as ClientGameEvents, which drains clicks from these key mappings
 * every tick.
 */
package com.brivanex.client;

import com.brivanex.BrivaNex;
import com.brivanex.entity.ModEntities;
import com.brivanex.item.ModItems;
import com.brivanex.item.QuinqueItem;

import net.minecraft.client.renderer.item.ItemProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/** クライアント MOD バスイベント：キー・アイテムプロパティ・クライアント拡張・レンダラー・HUD・レイヤーの登録。 */
@EventBusSubscriber(modid = "mine_ghoul", bus = EventBusSubscriber.Bus.MOD,
        value = net.neoforged.api.distmarker.Dist.CLIENT)
public final class ClientModEvents {
    @SubscribeEvent
    public static void onRegisterKeys(net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent event) {
        event.register(ModKeyMappings.OPEN_STATUS);
        event.register(ModKeyMappings.TOGGLE_KAGUNE);
        event.register(ModKeyMappings.SKILL_DASH);
    }
    @SubscribeEvent
    public static void onClientSetup(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent event) {
        // クインケの展開状態をモデル切替用のプロパティとして登録する。
        event.enqueueWork(() -> ItemProperties.register(ModItems.KARASUBA.get(),
                BrivaNex.id("deployed"), (stack, level, entity, seed) ->
                        QuinqueItem.isDeployed(stack) ? 1f : 0f));
    }
    /** CCG コートを胴に着ている時は脚も表示する。 */
    @SubscribeEvent
    public static void onClientExtensions(net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent event) {
        event.registerItem(new net.neoforged.neoforge.client.extensions.common.IClientItemExtensions() {
            @Override public net.minecraft.client.model.HumanoidModel<?> getHumanoidArmorModel(
                    net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack stack,
                    net.minecraft.world.entity.EquipmentSlot slot, net.minecraft.client.model.HumanoidModel<?> original) {
                // Only the chest slot is changed. The same model instance is returned with its leg
                // parts made visible, so the chest piece also renders on the legs.
                if (slot == net.minecraft.world.entity.EquipmentSlot.CHEST) {
                    original.rightLeg.visible = true;
                    original.leftLeg.visible = true;
                }
                return original;
            }
        }, ModItems.CCG_COAT.get());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.RC_SHARD.get(), RcShardRenderer::new);
        event.registerEntityRenderer(ModEntities.CCG_RECEPTIONIST.get(), CcgReceptionistRenderer::new);
        event.registerEntityRenderer(ModEntities.AOGIRI_GHOUL.get(), AogiriGhoulRenderer::new);
        event.registerEntityRenderer(ModEntities.CCG_INVESTIGATOR.get(), CcgInvestigatorRenderer::new);
        event.registerEntityRenderer(ModEntities.CAFE_MASTER.get(), CafeMasterRenderer::new);
    }

    /** ホットバーの上にカグネ HUD を描く。 */
    @SubscribeEvent
    public static void onRegisterGuiLayers(net.neoforged.neoforge.client.event.RegisterGuiLayersEvent event) {
        // Being registered above the hotbar layer, the HUD draws after it and so on top of it.
        event.registerAbove(net.neoforged.neoforge.client.gui.VanillaGuiLayers.HOTBAR,
                BrivaNex.id("kagune_hud"), KaguneHud::render);
    }

    /** 全スキンのプレイヤーレンダラーにカグネのレイヤーを追加する。 */
    @SubscribeEvent
    public static void onAddLayers(net.neoforged.neoforge.client.event.EntityRenderersEvent.AddLayers event) {
        for (var skin : event.getSkins()) {
            var r = event.getSkin(skin);
            // Renderers that are not PlayerRenderer instances are skipped, since KaguneLayer is
            // built from a PlayerRenderer.
            if (r instanceof net.minecraft.client.renderer.entity.player.PlayerRenderer pr)
                pr.addLayer(new KaguneLayer(pr));
        }
    }

    private ClientModEvents() {}
}
