/*
 * Mod entry point. The constructor passes the mod event bus to each registry holder in the order
 * written: attachments and data components first, then blocks, armor materials, items, entities
 * and creative tabs. `id` builds resource locations in the mod's namespace for the other classes
 * to use.
 */
package com.brivanex;

import com.brivanex.block.ModBlocks;
import com.brivanex.data.ModAttachments;
import com.brivanex.entity.ModEntities;
import com.brivanex.item.ModArmorMaterials;
import com.brivanex.item.ModCreativeTabs;
import com.brivanex.item.ModDataComponents;
import com.brivanex.item.ModItems;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(BrivaNex.MOD_ID)
public class BrivaNex {

    public static final String MOD_ID = "mine_ghoul";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BrivaNex(IEventBus modEventBus, ModContainer modContainer) {

        ModAttachments.register(modEventBus);
        ModDataComponents.register(modEventBus);

        // Registries
        ModBlocks.register(modEventBus);
        ModArmorMaterials.register(modEventBus);
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
    }

    /**
     * Prefixes the path with MOD_ID, so id("textures/entity/aogiri_ghoul.png") names that texture
     * under the mine_ghoul namespace.
     */
    public static net.minecraft.resources.ResourceLocation id(String path) {
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
