/*
 * Receives the seven server-to-client payloads that ModNetwork registers and passes each one's
 * fields, in declaration order, to ClientProgress or ClientHooks. No handler keeps state or reads
 * the context, so all client-side effects live in those two classes. ProgressSyncPayload is the
 * only payload routed to ClientProgress.
 */
package com.brivanex.network;

import com.brivanex.client.ClientHooks;
import com.brivanex.client.ClientProgress;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side payload handlers; each one forwards the payload's values to the
 * client hooks.
 */
public final class ClientPayloadHandler {

    /**
     * ctx goes unused here and in every sibling handler. The arguments pass straight through with
     * no checks, so range rules on ids, slots or masks belong to the receiving hooks.
     */
    public static void handleProgress(ProgressSyncPayload payload, IPayloadContext ctx) {
        ClientProgress.set(payload.ghoulRate(), payload.investigatorKills(), payload.aogiriKills());
    }

    public static void handleSync(SyncDataPayload payload, IPayloadContext ctx) {
        ClientHooks.onSync(payload.data());
    }

    public static void handleKaguneState(KaguneStatePayload payload, IPayloadContext ctx) {
        ClientHooks.onKaguneState(payload.entityId(), payload.active(),
                payload.kagune(), payload.variant());
    }

    public static void handleKaguneStrikeAnim(KaguneStrikeAnimPayload payload, IPayloadContext ctx) {
        ClientHooks.onKaguneStrike(payload.entityId(), payload.mask(), payload.style());
    }

    public static void handleGuardState(GuardStatePayload payload, IPayloadContext ctx) {
        ClientHooks.onGuardState(payload.entityId(), payload.guarding());
    }

    public static void handleCooldown(CooldownPayload payload, IPayloadContext ctx) {
        ClientHooks.onCooldown(payload.slot(), payload.ticks());
    }

    public static void handleHitConfirm(HitConfirmPayload payload, IPayloadContext ctx) {
        ClientHooks.onHitConfirm(payload.strength());
    }

    private ClientPayloadHandler() {
    }
}
