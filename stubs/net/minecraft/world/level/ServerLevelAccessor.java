// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.ServerLevelAccessor: not the real class.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
