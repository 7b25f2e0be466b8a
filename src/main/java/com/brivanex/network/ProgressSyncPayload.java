/*
 * Pushes three progress counters to the client, where ClientPayloadHandler.handleProgress stores
 * them through ClientProgress.set in the same order.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: the progress values (ghoul rate, investigator kills,
 * Aogiri kills).
 */
public record ProgressSyncPayload(int ghoulRate, int investigatorKills, int aogiriKills)
        implements CustomPacketPayload {

    public static final Type<ProgressSyncPayload> TYPE = new Type<>(BrivaNex.id("progress_sync"));

    /**
     * Three VarInts in record order. Small non-negative values such as a kill count of 12 take one
     * byte each, while a negative value would take five.
     */
    public static final StreamCodec<ByteBuf, ProgressSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ProgressSyncPayload::ghoulRate,
            ByteBufCodecs.VAR_INT, ProgressSyncPayload::investigatorKills,
            ByteBufCodecs.VAR_INT, ProgressSyncPayload::aogiriKills,
            ProgressSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
