// Stand-in for Minecraft 1.21.1's net.minecraft.network.RegistryFriendlyByteBuf: not the real class.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

/** Stand-in: the buffer payload codecs get, a growable heap buffer (one set of registries: it carries nothing more). */
public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
    public RegistryFriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }
}
