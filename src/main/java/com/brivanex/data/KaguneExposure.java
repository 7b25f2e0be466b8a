package com.brivanex.data;

import com.brivanex.entity.AogiriGhoulEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Kagune exposure: whether an entity is an active kagune user right now. A player is while the
 * kagune is out (unless in creative or spectator mode); an {@linkplain AogiriGhoulEntity Aogiri
 * ghoul} is while its kagune is out. One predicate, so every caller reads the same definition.
 */
public final class KaguneExposure {
    /** True if the entity is alive and currently has its kagune out. */
    public static boolean isExposed(LivingEntity entity) {
        // Null and dead entities are never exposed.
        if (entity == null || !entity.isAlive()) return false;
        if (entity instanceof Player player) {
            // Creative and spectator players are never exposed.
            return !player.isCreative() && !player.isSpectator() && ServerKagune.isActive(player);
        }
        // Any non-player entity that is not an Aogiri ghoul is never exposed.
        return entity instanceof AogiriGhoulEntity ghoul && ghoul.isKaguneOut();
    }

    /** The villager-panic radius around an exposed entity. */
    public static final double VILLAGER_PANIC_DISTANCE = 10.0;

    private KaguneExposure() {}
}
