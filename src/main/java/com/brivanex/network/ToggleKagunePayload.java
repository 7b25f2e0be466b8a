package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: toggle the kagune; for humans, toggle the Quinque
 * instead. The server decides eligibility and state.
 */
public record ToggleKagunePayload() implements CustomPacketPayload {

    public static final Type<ToggleKagunePayload> TYPE = new Type<>(BrivaNex.id("toggle_kagune"));

    /**
     * No data sent; eligibility and the new state are decided entirely on the server.
     */
    public static final StreamCodec<ByteBuf, ToggleKagunePayload> STREAM_CODEC = StreamCodec.unit(new ToggleKagunePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
