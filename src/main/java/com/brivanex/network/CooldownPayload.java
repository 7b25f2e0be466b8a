/*
 * Carries one HUD cooldown from server to client as two VarInts, slot first and then ticks;
 * ClientPayloadHandler.handleCooldown forwards both unchanged.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: a cooldown for the local HUD, in ticks. Slot is
 * 0 = skill, 1 = attack.
 */
public record CooldownPayload(int slot, int ticks) implements CustomPacketPayload {

    /**
     * These name the slot values, but the codec accepts any int, so a slot other than these two
     * still decodes and reaches the client hook.
     */
    public static final int SKILL = 0;
    public static final int ATTACK = 1;

    public static final Type<CooldownPayload> TYPE = new Type<>(BrivaNex.id("kagune_cooldown"));

    public static final StreamCodec<ByteBuf, CooldownPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, CooldownPayload::slot,
            ByteBufCodecs.VAR_INT, CooldownPayload::ticks,
            CooldownPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
