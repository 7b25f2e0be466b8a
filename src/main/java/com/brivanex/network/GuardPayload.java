/*
 * Sends the client's guard request to the server, where ServerPayloadHandler.handleGuard passes
 * the flag to KaguneGuard.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: raise (true) or lower (false) the guard.
 */
public record GuardPayload(boolean guarding) implements CustomPacketPayload {

    public static final Type<GuardPayload> TYPE = new Type<>(BrivaNex.id("kagune_guard"));

    /**
     * One boolean byte on the wire; map wraps it in the record on decode and unwraps guarding() on
     * encode.
     */
    public static final StreamCodec<ByteBuf, GuardPayload> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(GuardPayload::new, GuardPayload::guarding);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
