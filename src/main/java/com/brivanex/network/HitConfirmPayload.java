/*
 * Delivers a strike strength to the client, where ClientPayloadHandler.handleHitConfirm forwards
 * it to ClientHooks.onHitConfirm.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: hit confirmation carrying the strike's strength.
 */
public record HitConfirmPayload(float strength) implements CustomPacketPayload {

    public static final Type<HitConfirmPayload> TYPE = new Type<>(BrivaNex.id("kagune_hit_confirm"));

    /**
     * The single field is written as a fixed four-byte float, so a strength such as 0.75 arrives
     * with the same float bits it was sent with.
     */
    public static final StreamCodec<ByteBuf, HitConfirmPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, HitConfirmPayload::strength,
            HitConfirmPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
