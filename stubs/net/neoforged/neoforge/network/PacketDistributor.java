// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.PacketDistributor: not the real class.
package net.neoforged.neoforge.network;

import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

/**
 * The stand-in's network: a payload is encoded with its registered codec into a buffer, decoded,
 * and handed to the receiving side's handler. Only the local client (the player whose id is the
 * client player's) receives server-to-client payloads; others have no client in this process.
 */
public final class PacketDistributor {
    /** Stand-in: the server world (set by the host) where client payloads find their sender. */
    public static ServerLevel server;

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        Player local = Minecraft.getInstance().player;
        if (local == null || server == null) throw new IllegalStateException("not connected to a server");
        Entity sender = server.getEntity(local.getId());
        if (!(sender instanceof ServerPlayer sp)) throw new IllegalStateException("no server player for the client");
        deliver(PayloadRegistrar.TO_SERVER, sp, payload);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_SERVER, sp, p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        toClient(player, payload);
        for (CustomPacketPayload p : more) toClient(player, p);
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... more) {
        tracking(entity, false, payload, more);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... more) {
        tracking(entity, true, payload, more);
    }

    /** Every player in the entity's level watches it (the stand-in has no view distance). */
    private static void tracking(Entity entity, boolean self, CustomPacketPayload payload, CustomPacketPayload[] more) {
        if (!(entity.level() instanceof ServerLevel level)) throw new IllegalStateException("sent from the client side");
        for (ServerPlayer p : level.players())
            if (p != entity || self) sendToPlayer(p, payload, more);
    }

    private static void toClient(ServerPlayer player, CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        Object decoded = transfer(PayloadRegistrar.TO_CLIENT, payload);
        if (local != null && local.getId() == player.getId()) handle(PayloadRegistrar.TO_CLIENT, payload, decoded, local);
    }

    private static void deliver(Map<?, Registration<?>> side, Player receiver, CustomPacketPayload payload) {
        handle(side, payload, transfer(side, payload), receiver);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object transfer(Map<?, Registration<?>> side, CustomPacketPayload payload) {
        Registration reg = side.get(payload.type().id());
        if (reg == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent this way");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        reg.codec().encode(buf, payload);
        Object out = reg.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        buf.release();
        return out;
    }

    /**
     * The handler runs at once inside the sender's call, unlike NeoForge, which delivers it later
     * on the receiver's side.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void handle(Map<?, Registration<?>> side, CustomPacketPayload payload, Object decoded, Player receiver) {
        ((Registration) side.get(payload.type().id())).handler().handle(decoded, () -> receiver);
    }
}
