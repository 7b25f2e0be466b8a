/*
 * Signals a strike from client to server. It has no fields, and
 * ServerPayloadHandler.handleKaguneStrike passes the sending player to KaguneCombat.strike.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: strike with the active kagune.
 */
public record KaguneStrikePayload() implements CustomPacketPayload {

    public static final Type<KaguneStrikePayload> TYPE = new Type<>(BrivaNex.id("kagune_strike"));

    /**
     * Writes no bytes; each decode yields this one instance.
     */
    public static final StreamCodec<ByteBuf, KaguneStrikePayload> STREAM_CODEC = StreamCodec.unit(new KaguneStrikePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
