/*
 * Describes one entity's kagune on the client: the server sends id, active flag, type and variant,
 * and ClientPayloadHandler.handleKaguneState forwards all four to ClientHooks.onKaguneState in
 * that order.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;
import com.brivanex.data.KaguneType;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: an entity's kagune state — whether it is active, which
 * type, and its variant.
 */
public record KaguneStatePayload(int entityId, boolean active, KaguneType kagune, int variant)
        implements CustomPacketPayload {

    public static final Type<KaguneStatePayload> TYPE = new Type<>(BrivaNex.id("kagune_state"));

    /**
     * Fields are written in this order. The type goes through KaguneType's own codec, so a change
     * there also changes this payload's bytes.
     */
    public static final StreamCodec<ByteBuf, KaguneStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, KaguneStatePayload::entityId,
            ByteBufCodecs.BOOL, KaguneStatePayload::active,
            KaguneType.STREAM_CODEC, KaguneStatePayload::kagune,
            ByteBufCodecs.VAR_INT, KaguneStatePayload::variant,
            KaguneStatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
