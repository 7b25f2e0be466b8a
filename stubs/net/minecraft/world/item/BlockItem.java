// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.BlockItem: not the real class.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Item.Properties properties) {
        // Stores no block, unlike the game's block item.
        super(properties);
        BY_BLOCK.put(block, this);
    }
}
