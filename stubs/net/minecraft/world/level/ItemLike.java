// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.ItemLike: not the real class.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
