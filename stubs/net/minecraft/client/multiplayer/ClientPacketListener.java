// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientPacketListener: not the real class.
package net.minecraft.client.multiplayer;

/** The client's connection; payloads travel through the loader's PacketDistributor instead. */
public class ClientPacketListener {
}
