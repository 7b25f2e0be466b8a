/*
 * Ships a whole GhoulData to the client, where ClientPayloadHandler.handleSync passes it to
 * ClientHooks.onSync.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;
import com.brivanex.data.GhoulData;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → client: the player's ghoul data. */
public record SyncDataPayload(GhoulData data) implements CustomPacketPayload {

    public static final Type<SyncDataPayload> TYPE = new Type<>(BrivaNex.id("sync_data"));

    /**
     * Adds no bytes of its own: the wire form is exactly GhoulData.STREAM_CODEC, with map wrapping
     * and unwrapping the record.
     */
    public static final StreamCodec<ByteBuf, SyncDataPayload> STREAM_CODEC =
            GhoulData.STREAM_CODEC.map(SyncDataPayload::new, SyncDataPayload::data);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
