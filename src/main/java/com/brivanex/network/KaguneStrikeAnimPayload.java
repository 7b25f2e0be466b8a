/*
 * Asks the client to animate a strike for the given entity;
 * ClientPayloadHandler.handleKaguneStrikeAnim passes the entity id, arm mask and style on to
 * ClientHooks.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: play a strike animation — the striking arms (a bitmask)
 * plus the attack style.
 */
public record KaguneStrikeAnimPayload(int entityId, int mask, int style) implements CustomPacketPayload {

    public static final Type<KaguneStrikeAnimPayload> TYPE = new Type<>(BrivaNex.id("kagune_strike_anim"));

    /**
     * Three VarInts in order id, mask, style. A mask such as 0b101 (5) fits in one byte, while
     * masks above 127 take two.
     */
    public static final StreamCodec<ByteBuf, KaguneStrikeAnimPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, KaguneStrikeAnimPayload::entityId,
            ByteBufCodecs.VAR_INT, KaguneStrikeAnimPayload::mask,
            ByteBufCodecs.VAR_INT, KaguneStrikeAnimPayload::style,
            KaguneStrikeAnimPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
