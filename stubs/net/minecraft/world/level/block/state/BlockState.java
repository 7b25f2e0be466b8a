// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockState: not the real class.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

/** A block's one state (the stand-in's blocks have no state properties); every block with collision is a full cube. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean is(TagKey<Block> tag) { return tag.contains(block); }
    public boolean blocksMotion() { return block.properties().hasCollision; }
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return blocksMotion(); }
    @Override public String toString() { return "Block{" + block + "}"; }
}
