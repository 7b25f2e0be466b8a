// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: not the real class.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;

/** Stand-in: no connection; the Host drives it. */
public class ServerPlayer extends Player {
	/** Stand-in constructor: an offline player of that name (the game's offline UUID). */
	public ServerPlayer(ServerLevel level, String name) {
		super(level, new net.minecraft.core.BlockPos(0, 64, 0), 0.0F, new GameProfile(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name));
	}

	public ServerLevel serverLevel() { return (ServerLevel) level(); }
}
