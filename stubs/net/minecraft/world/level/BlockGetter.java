// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.BlockGetter: not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    /**
     * Always empty here, where Minecraft's BlockGetter leaves this to each world.
     */
    default FluidState getFluidState(BlockPos pos) { return FluidState.EMPTY; }
}
