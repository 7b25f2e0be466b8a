// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer: not the real class.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

/** The integrated server of the stand-in: it owns the one world. */
public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(ServerLevel overworld) { this.overworld = overworld; }

    public ServerLevel overworld() { return overworld; }
}
