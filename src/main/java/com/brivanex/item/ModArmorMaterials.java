/*
 * Registers two armor materials in the game's armor-material registry under the mine_ghoul
 * namespace. The uniform has defense only in the chestplate and leggings slots, and the mask only
 * in the helmet slot. Each material is built lazily inside its supplier, so neither exists until
 * register hands the deferred register to the mod event bus. Item code refers to the holders, not
 * to the built materials.
 */
package com.brivanex.item;

import com.brivanex.BrivaNex;
import com.brivanex.data.GhoulRules;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Mod armor materials.
 */
public final class ModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
        DeferredRegister.create(Registries.ARMOR_MATERIAL, "mine_ghoul");

    /** CCG uniform, repaired with white wool. */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> CCG_UNIFORM =
        ARMOR_MATERIALS.register("ccg_uniform", () -> {
            // Every slot type, BODY included, gets an entry, and slots the uniform does not cover
            // get zero defense.
            EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
            defense.put(ArmorItem.Type.HELMET, 0);
            defense.put(ArmorItem.Type.CHESTPLATE, GhoulRules.CCG_COAT_ARMOR);   // coat
            defense.put(ArmorItem.Type.LEGGINGS, GhoulRules.CCG_PANTS_ARMOR);     // pants
            defense.put(ArmorItem.Type.BOOTS, 0);
            defense.put(ArmorItem.Type.BODY, 0);
            // After the map come enchantability, the equip sound, a lazily supplied repair
            // ingredient, the texture layer id, toughness and knockback resistance, which is zero
            // here.
            return new ArmorMaterial(defense, 12, SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(Items.WHITE_WOOL),
                List.of(new ArmorMaterial.Layer(BrivaNex.id("ccg_uniform"))), GhoulRules.CCG_UNIFORM_TOUGHNESS, 0.0F);
        });

    /** Aogiri mask, repaired with bone. */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> AOGIRI_MASK =
        ARMOR_MATERIALS.register("aogiri_mask", () -> {
            EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
            defense.put(ArmorItem.Type.HELMET, GhoulRules.AOGIRI_MASK_ARMOR);
            defense.put(ArmorItem.Type.CHESTPLATE, 0);
            defense.put(ArmorItem.Type.LEGGINGS, 0);
            defense.put(ArmorItem.Type.BOOTS, 0);
            defense.put(ArmorItem.Type.BODY, 0);
            // The mask has lower enchantability than the uniform and neither toughness nor
            // knockback resistance.
            return new ArmorMaterial(defense, 10, SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(Items.BONE),
                List.of(new ArmorMaterial.Layer(BrivaNex.id("aogiri_mask"))), 0.0F, 0.0F);
        });

    public static void register(IEventBus modEventBus) {
        ARMOR_MATERIALS.register(modEventBus);
    }

    private ModArmorMaterials() {
    }
}
