/*
 * Tells clients an entity's guard flag, which ClientPayloadHandler.handleGuardState hands to
 * ClientHooks together with the entity id.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: an entity raised or lowered its guard.
 */
public record GuardStatePayload(int entityId, boolean guarding) implements CustomPacketPayload {

    public static final Type<GuardStatePayload> TYPE =
            new Type<>(BrivaNex.id("kagune_guard_state"));

    /**
     * The wire order is the entity id as a VarInt, then one boolean byte. Swapping the pair would
     * misread packets from the other side, so layout changes need a new protocol version in
     * ModNetwork.
     */
    public static final StreamCodec<ByteBuf, GuardStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, GuardStatePayload::entityId,
            ByteBufCodecs.BOOL, GuardStatePayload::guarding,
            GuardStatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
