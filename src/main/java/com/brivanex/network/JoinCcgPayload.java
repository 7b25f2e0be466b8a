package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: join the CCG at the receptionist. The server validates
 * everything (species, current rank, proximity) — this packet carries no
 * data and is trivially spoofable.
 */
public record JoinCcgPayload() implements CustomPacketPayload {

    public static final JoinCcgPayload INSTANCE = new JoinCcgPayload();

    public static final Type<JoinCcgPayload> TYPE = new Type<>(BrivaNex.id("join_ccg"));

    /**
     * Unit codec writes nothing and always decodes to the shared INSTANCE.
     */
    public static final StreamCodec<ByteBuf, JoinCcgPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
