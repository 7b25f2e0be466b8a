/*
 * Registers the mod's items: coffee and flesh foods, plain ingredients, a quinque, the CCG uniform
 * pieces and Aogiri mask built on ModArmorMaterials, a block item for the rolling shutter, and
 * spawn eggs for the mod's entities. The food helpers run while this class initialises, because
 * their results go straight into the properties. The item constructors run later, inside the
 * deferred register's suppliers. Nothing takes effect until register hands ITEMS to the mod event
 * bus.
 */
package com.brivanex.item;

import com.brivanex.block.ModBlocks;
import com.brivanex.data.GhoulRules;
import com.brivanex.entity.ModEntities;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mine_ghoul");

    public static final DeferredItem<Item> COFFEE_BEANS = ITEMS.registerSimpleItem("coffee_beans");
    public static final DeferredItem<Item> COFFEE_BEAN_PACK = ITEMS.registerSimpleItem("coffee_bean_pack");
    /**
     * Cups and coffee stack to 16 instead of the usual 64.
     */
    public static final DeferredItem<Item> COFFEE_CUP = ITEMS.registerSimpleItem(
        "coffee_cup",
        new Item.Properties().stacksTo(16)
    );
    /**
     * registerItem builds this item through CoffeeItem's constructor, so coffee is a CoffeeItem
     * with these properties rather than a plain Item.
     */
    public static final DeferredItem<Item> COFFEE = ITEMS.registerItem(
        "coffee",
        CoffeeItem::new,
        new Item.Properties().stacksTo(16).food(coffeeFood())
    );
    public static final DeferredItem<Item> HUMAN_FLESH = ITEMS.registerSimpleItem(
        "human_flesh",
        new Item.Properties().food(humanFleshFood())
    );
    public static final DeferredItem<Item> GHOUL_FLESH = ITEMS.registerSimpleItem(
        "ghoul_flesh",
        new Item.Properties().food(ghoulFleshFood())
    );

    /**
     * The "C" string is the rate that QuinqueItem prints in its tooltip.
     */
    public static final DeferredItem<Item> KARASUBA = ITEMS.register("karasuba",
        () -> new QuinqueItem("C", new Item.Properties().stacksTo(1)));

    /**
     * Durability scales the slot's base value by the shared uniform factor, so the coat and pants
     * get different durabilities from one GhoulRules constant.
     */
    public static final DeferredItem<Item> CCG_COAT = ITEMS.register("ccg_coat",
        () -> new ArmorItem(ModArmorMaterials.CCG_UNIFORM, ArmorItem.Type.CHESTPLATE,
            new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(GhoulRules.CCG_UNIFORM_DURABILITY))));

    public static final DeferredItem<Item> CCG_PANTS = ITEMS.register("ccg_pants",
        () -> new ArmorItem(ModArmorMaterials.CCG_UNIFORM, ArmorItem.Type.LEGGINGS,
            new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(GhoulRules.CCG_UNIFORM_DURABILITY))));

    public static final DeferredItem<Item> AOGIRI_MASK = ITEMS.register("aogiri_mask",
        () -> new AogiriMaskItem(new Item.Properties().durability(
            ArmorItem.Type.HELMET.getDurability(GhoulRules.AOGIRI_MASK_DURABILITY))));

    /**
     * Creates the item form of the rolling shutter block, so that block must be registered in
     * ModBlocks.
     */
    public static final DeferredItem<BlockItem> ROLLING_SHUTTER = ITEMS.registerSimpleBlockItem(
        "rolling_shutter", ModBlocks.ROLLING_SHUTTER);

    /**
     * Each spawn egg takes an entity type holder plus two egg colours; the holder lets the egg
     * resolve its entity after registration.
     */
    public static final DeferredItem<Item> CCG_RECEPTIONIST_SPAWN_EGG = ITEMS.register(
        "ccg_receptionist_spawn_egg",
        () -> new DeferredSpawnEggItem(ModEntities.CCG_RECEPTIONIST, 0x23262D, 0xE6E6E6,
            new Item.Properties()));
    public static final DeferredItem<Item> CCG_INVESTIGATOR_SPAWN_EGG = ITEMS.register(
        "ccg_investigator_spawn_egg",
        () -> new DeferredSpawnEggItem(ModEntities.CCG_INVESTIGATOR, 0xE2DED2, 0x2A2C34,
            new Item.Properties()));
    public static final DeferredItem<Item> CAFE_MASTER_SPAWN_EGG = ITEMS.register(
        "cafe_master_spawn_egg",
        () -> new DeferredSpawnEggItem(ModEntities.CAFE_MASTER, 0x3A2A1C, 0xBDBDBD,
            new Item.Properties()));
    public static final DeferredItem<Item> AOGIRI_GHOUL_SPAWN_EGG = ITEMS.register(
        "aogiri_ghoul_spawn_egg",
        () -> new DeferredSpawnEggItem(ModEntities.AOGIRI_GHOUL, 0x7A1A1E, 0x7A1A1E,
            new Item.Properties()));

    private static FoodProperties coffeeFood() {
        return new FoodProperties.Builder()
            .nutrition(GhoulRules.COFFEE_NUTRITION)
            .saturationModifier(GhoulRules.COFFEE_SATURATION_MODIFIER)
            .alwaysEdible()
            .effect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, GhoulRules.COFFEE_SPEED_TICKS, 0), 1.0F)
            .build();
    }

    private static FoodProperties ghoulFleshFood() {
        return new FoodProperties.Builder()
            .nutrition(GhoulRules.GHOUL_FLESH_NUTRITION)
            .saturationModifier(GhoulRules.GHOUL_FLESH_SATURATION_MODIFIER)
            .effect(new MobEffectInstance(MobEffects.HUNGER, GhoulRules.GHOUL_FLESH_HUNGER_TICKS, 0), GhoulRules.GHOUL_FLESH_HUNGER_CHANCE)
            .build();
    }

    private static FoodProperties humanFleshFood() {
        // Same shape as ghoul flesh, with its own nutrition, saturation, duration and chance
        // constants.
        return new FoodProperties.Builder()
            .nutrition(GhoulRules.HUMAN_FLESH_NUTRITION)
            .saturationModifier(GhoulRules.HUMAN_FLESH_SATURATION_MODIFIER)
            .effect(new MobEffectInstance(MobEffects.HUNGER, GhoulRules.HUMAN_FLESH_HUNGER_TICKS, 0), GhoulRules.HUMAN_FLESH_HUNGER_CHANCE)
            .build();
    }

    /**
     * Call once on the mod event bus during mod setup; until then every DeferredItem here is
     * unresolved.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    private ModItems() {
    }
}
