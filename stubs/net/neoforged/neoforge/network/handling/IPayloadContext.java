// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.handling.IPayloadContext: not the real class.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The server player (payload to the server) or the local player (payload to the client). */
    Player player();
}
