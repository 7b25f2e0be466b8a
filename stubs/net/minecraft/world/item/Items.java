// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items: not the real class.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

/** The game's items the mod and its checks use, registered under minecraft ids. */
public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item WHITE_WOOL = register("white_wool", new Item.Properties());
    public static final Item BONE = register("bone", new Item.Properties());
    public static final Item BREAD = register("bread", new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6f).build()));

    private static Item register(String id, Item.Properties p) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), new Item(p));
    }
}
