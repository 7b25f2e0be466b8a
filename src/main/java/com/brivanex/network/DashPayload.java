package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: dash request, handled as a kagune leap.
 */
public record DashPayload() implements CustomPacketPayload {

    /**
     * The id must stay equal on both sides; renaming it needs a protocol version change.
     */
    public static final Type<DashPayload> TYPE = new Type<>(BrivaNex.id("kagune_dash"));

    /**
     * Carries no bytes; every decode yields the same empty record.
     */
    public static final StreamCodec<ByteBuf, DashPayload> STREAM_CODEC = StreamCodec.unit(new DashPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
