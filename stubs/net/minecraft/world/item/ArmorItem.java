// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ArmorItem: not the real class.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
    /**
     * Ignores material and type, which the game's armor keeps.
     */
    public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
        super(properties);
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS, BODY;

        /** The stand-in has no item damage, so a durability is just its multiplier. */
        public int getDurability(int multiplier) { return multiplier; }
    }
}
