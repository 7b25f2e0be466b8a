package com.brivanex.network;

import com.brivanex.BrivaNex;
import com.brivanex.data.KaguneType;
import com.brivanex.data.Species;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: species choice. For humans the kagune field is ignored;
 * for ghouls it must name a selectable type.
 */
public record SelectSpeciesPayload(Species species, KaguneType kagune) implements CustomPacketPayload {

    public static final Type<SelectSpeciesPayload> TYPE = new Type<>(BrivaNex.id("select_species"));

    /**
     * Both fields are always encoded, even for humans whose kagune is ignored.
     */
    public static final StreamCodec<ByteBuf, SelectSpeciesPayload> STREAM_CODEC = StreamCodec.composite(
            Species.STREAM_CODEC, SelectSpeciesPayload::species,
            KaguneType.STREAM_CODEC, SelectSpeciesPayload::kagune,
            SelectSpeciesPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
