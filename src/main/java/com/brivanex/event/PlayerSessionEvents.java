package com.brivanex.event;

import com.brivanex.data.GhoulStats;
import com.brivanex.data.KaguneCombat;
import com.brivanex.data.KaguneGuard;
import com.brivanex.data.KaguneSkills;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.data.QuinqueCombat;
import com.brivanex.data.ServerKagune;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Joins the per-player server state to the player's session: data sync at login and respawn,
 * the per-tick skill logic, the guard's damage and knockback cut, the state of a watched kagune,
 * and dropping the per-player state at logout.
 */
@EventBusSubscriber(modid = "mine_ghoul")
public final class PlayerSessionEvents {

    /** The client knows nothing of the player's data until it is sent. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) resync(player);
    }

    /**
     * The respawned player's client copy starts empty, and its attributes are new: a player who
     * came back at full health stays at full health under the refreshed max health.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Read before resync, because refresh may change the max health. For example, 20/20 with a
        // refreshed max of 26 ends at 26.
        boolean full = player.getHealth() >= player.getMaxHealth();
        resync(player);
        if (full) player.setHealth(player.getMaxHealth());
    }

    private static void resync(ServerPlayer player) {
        GhoulStats.refresh(player);
        PlayerGhoul.sync(player);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Every per-player store is cleared by UUID, so a player who logs back in starts fresh.
        // Any new per-player store must be cleared here too.
        UUID id = event.getEntity().getUUID();
        ServerKagune.forget(id);
        KaguneCombat.forget(id);
        KaguneSkills.forget(id);
        KaguneGuard.forget(id);
        QuinqueCombat.forget(id);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Post runs after the player's own tick. Only the server player runs the skill logic here.
        if (event.getEntity() instanceof ServerPlayer player) KaguneSkills.tick(player);
    }

    /** A hit the guard blocks loses the guard's reduction (the fraction braced away). */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof Player player && KaguneGuard.canBlock(player, event.getSource())) {
            // The reduction is a fraction. For example, 0.6 turns 10 damage into 4, and 1.0 turns
            // it into 0.
            event.setAmount(event.getAmount() * (1.0f - KaguneGuard.reduction(player)));
        }
    }

    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        // Suppression is checked first, so it cancels the knockback outright, whoever is hit and
        // whether or not they guard.
        if (KaguneCombat.isKnockbackSuppressed()) {
            event.setCanceled(true);
        } else if (event.getEntity() instanceof Player player && KaguneGuard.isGuarding(player)) {
            // For example, a multiplier of 0.5 halves the knockback strength.
            event.setStrength(event.getStrength() * KaguneGuard.knockbackMultiplier(player));
        }
    }

    /** Mirrors the mobs' startSeenByPlayer: a new watcher learns of a kagune that is out. */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // The packet goes only to the new watcher, and only when the tracked player has a kagune
        // out.
        if (event.getTarget() instanceof ServerPlayer target && ServerKagune.isActive(target)
                && event.getEntity() instanceof ServerPlayer watcher) {
            PacketDistributor.sendToPlayer(watcher, ServerKagune.statePayload(target));
        }
    }

    private PlayerSessionEvents() {
    }
}
