/*
 * Registers thirteen custom payloads with NeoForge when RegisterPayloadHandlersEvent fires on the
 * mod bus, pairing each payload's TYPE and STREAM_CODEC with a handler. Seven go from server to
 * client and are handled by ClientPayloadHandler; six go from client to server and are handled by
 * ServerPayloadHandler. The annotation lets the mod loader find and call the static register
 * method, so no code here calls it directly.
 */
package com.brivanex.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Payload registration under a single protocol version.
 */
@EventBusSubscriber(modid = "mine_ghoul", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetwork {

    /**
     * Both sides register under this string. Change it whenever a payload is added or removed or a
     * codec's field order or types change, so that a client and server with different layouts do
     * not exchange these payloads.
     */
    private static final String PROTOCOL_VERSION = "14";

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Every payload below is tied to this registrar's version. playToClient handlers run on
        // the receiving client and playToServer handlers on the server.
        final PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        registrar.playToClient(ProgressSyncPayload.TYPE, ProgressSyncPayload.STREAM_CODEC,
                ClientPayloadHandler::handleProgress);
        registrar.playToClient(SyncDataPayload.TYPE, SyncDataPayload.STREAM_CODEC,
                ClientPayloadHandler::handleSync);
        registrar.playToServer(SelectSpeciesPayload.TYPE, SelectSpeciesPayload.STREAM_CODEC,
                ServerPayloadHandler::handleSelectSpecies);
        registrar.playToServer(ToggleKagunePayload.TYPE, ToggleKagunePayload.STREAM_CODEC,
                ServerPayloadHandler::handleToggleKagune);
        registrar.playToServer(KaguneStrikePayload.TYPE, KaguneStrikePayload.STREAM_CODEC,
                ServerPayloadHandler::handleKaguneStrike);
        registrar.playToClient(KaguneStrikeAnimPayload.TYPE, KaguneStrikeAnimPayload.STREAM_CODEC,
                ClientPayloadHandler::handleKaguneStrikeAnim);
        registrar.playToServer(DashPayload.TYPE, DashPayload.STREAM_CODEC,
                ServerPayloadHandler::handleDash);
        registrar.playToServer(JoinCcgPayload.TYPE, JoinCcgPayload.STREAM_CODEC,
                ServerPayloadHandler::handleJoinCcg);
        registrar.playToServer(GuardPayload.TYPE, GuardPayload.STREAM_CODEC,
                ServerPayloadHandler::handleGuard);
        registrar.playToClient(GuardStatePayload.TYPE, GuardStatePayload.STREAM_CODEC,
                ClientPayloadHandler::handleGuardState);
        registrar.playToClient(CooldownPayload.TYPE, CooldownPayload.STREAM_CODEC,
                ClientPayloadHandler::handleCooldown);
        registrar.playToClient(HitConfirmPayload.TYPE, HitConfirmPayload.STREAM_CODEC,
                ClientPayloadHandler::handleHitConfirm);
        registrar.playToClient(KaguneStatePayload.TYPE, KaguneStatePayload.STREAM_CODEC,
                ClientPayloadHandler::handleKaguneState);
    }

    private ModNetwork() {
    }
}
