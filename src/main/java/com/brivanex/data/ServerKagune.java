/*
 * Tracks on the server which players have their kagune deployed, as a set of player UUIDs, and
 * sends each change to the player and to everyone tracking them. setActive updates the set, drops
 * the guard when stowing and then broadcasts a KaguneStatePayload. The payload combines membership
 * in the set with the kind and variant from the player's ghoul data. validate stows a kagune that
 * the player's data no longer permits, and forget removes an id without sending anything.
 */
package com.brivanex.data;

import com.brivanex.network.KaguneStatePayload;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/** Server-side record of which players have their kagune out. */
public final class ServerKagune {
    /**
     * Keyed by player UUID, so any Player instance with that UUID reports the same state; an entry
     * stays until setActive(false) or forget removes it.
     */
    private static final Set<UUID> ACTIVE = new HashSet<>();

    /** Only ghoul-like players with a kagune can use it. */
    public static boolean canUse(GhoulData data) {
        return data.species().isGhoulLike() && data.kagune() != KaguneType.NONE;
    }

    public static boolean canAttack(GhoulData data) {
        return data.species().isGhoulLike() && data.kagune() != KaguneType.NONE;
    }

    public static boolean canFight(GhoulData data) { return canAttack(data); }

    public static KaguneStatePayload statePayload(ServerPlayer player) {
        GhoulData data = PlayerGhoul.get(player);
        // Built fresh on each call, so the payload reflects the set and the ghoul data at the
        // moment it is sent.
        return new KaguneStatePayload(player.getId(), isActive(player), data.kagune(), data.kaguneVariant());
    }

    public static boolean isActive(Player player) {
        return ACTIVE.contains(player.getUUID());
    }

    public static void setActive(ServerPlayer player, boolean active) {
        if (active) {
            ACTIVE.add(player.getUUID());
        } else {
            ACTIVE.remove(player.getUUID());
            KaguneGuard.setGuarding(player, false); // stowing the kagune also drops the guard
        }
        // Sent on every call, including one that leaves the state unchanged.
        broadcast(player);
    }

    public static void broadcast(ServerPlayer player) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, statePayload(player));
    }

    /** Stows the kagune if the player can no longer use it. */
    public static void validate(ServerPlayer player) {
        if (isActive(player) && !canUse(PlayerGhoul.get(player))) {
            setActive(player, false);
        }
    }

    public static void forget(UUID id) {
        // Removes the entry silently: no broadcast, and the guard is left as it is.
        ACTIVE.remove(id);
    }

    private ServerKagune() {}
}
