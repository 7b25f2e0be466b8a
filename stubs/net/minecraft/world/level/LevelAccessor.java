// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelAccessor: not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;

public interface LevelAccessor extends BlockGetter {
    boolean isClientSide();
    Difficulty getDifficulty();
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
}
