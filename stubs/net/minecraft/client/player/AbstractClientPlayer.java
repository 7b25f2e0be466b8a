// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.AbstractClientPlayer: not the real class.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** A player as the client sees it. */
public abstract class AbstractClientPlayer extends Player {
    /**
     * Fixed origin here; the real player starts at the level's shared spawn.
     */
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, new BlockPos(0, 0, 0), 0f, profile); }
}
