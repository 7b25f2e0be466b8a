package com.brivanex.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;

/**
 * The Aogiri Tree's mask, worn as a helmet. Aogiri ghouls leave its wearer alone.
 */
public class AogiriMaskItem extends ArmorItem {
    public AogiriMaskItem(Properties properties) {
        super(ModArmorMaterials.AOGIRI_MASK, Type.HELMET, properties);
    }

    /** Only the head slot counts; a mask carried in the inventory or a hand does not. */
    public static boolean isWearing(Player player) {
        // An empty head slot gives an empty stack, so this returns false. Items extending
        // AogiriMaskItem count too.
        return player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof AogiriMaskItem;
    }
}
