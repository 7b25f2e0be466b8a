/*
 * Runs the quinque melee combo for a human CCG member holding a deployed quinque. Each strike call
 * checks readiness and blocking, then reads and updates that player's State in STATES, choosing a
 * combo step from the time since the last strike; steps 0 and 1 are slashes over a cone, step 2 is
 * a thrust along the line of sight. A State lives until forget removes it.
 */
package com.brivanex.data;

import com.brivanex.item.QuinqueItem;
import com.brivanex.network.CooldownPayload;
import com.brivanex.network.KaguneStrikeAnimPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Ближний бой квинке у членов CCG: серия из двух взмахов и выпада по линии взгляда.
 * Кулдауны свои, не пересекаются с кагуне-атаками.
 */
public final class QuinqueCombat {

    /** Стили анимации серии: 17..19 по номеру удара. */
    public static final int STYLE_BASE = 17;

    /** Стиль анимации рывка с квинке. */
    public static final int DASH_STYLE = 20;

    /** Человек, член CCG, с развёрнутым квинке в руке. */
    public static boolean isReady(Player player) {
        GhoulData data = PlayerGhoul.get(player);
        // All three must hold: human species, a CCG rank that counts as membership and a deployed
        // quinque in hand.
        return data.species() == Species.HUMAN && data.ccgRank().isMember()
                && QuinqueItem.holdsDeployed(player);
    }

    /** Удар серии: удар в пределах 20 тиков после прошлого продолжает серию, третий — выпад. */
    public static void strike(ServerPlayer player) {
        if (!isReady(player) || KaguneGuard.isGuarding(player)) {
            return;                       // в блоке не атакуем
        }
        long now = player.level().getGameTime();
        State state = STATES.computeIfAbsent(player.getUUID(), k -> new State());
        // Strikes before nextAllowed are dropped without changing the combo.
        if (now < state.nextAllowed) {
            return;
        }
        // A strike continues the combo only if it comes within the combo window after the last one
        // and not before it; the initial Long.MIN_VALUE / 2 keeps now - lastStrike from
        // overflowing while placing it far beyond the window.
        boolean chain = now - state.lastStrike <= GhoulRules.KAGUNE_COMBO_WINDOW_TICKS && now >= state.lastStrike;
        // Example: a first strike gives step 0, two quick follow-ups give 1 and 2, and a fourth
        // quick one wraps (2 + 1) % 3 back to 0.
        int step = chain ? (state.step + 1) % 3 : 0;
        state.step = step;
        state.lastStrike = now;
        boolean lunge = step == 2;
        int cd = lunge ? GhoulRules.QUINQUE_THRUST_RECOVERY_TICKS : GhoulRules.QUINQUE_SLASH_COOLDOWN_TICKS;
        state.nextAllowed = now + cd;
        if (lunge) {
            // Only a thrust sends its recovery time to the client as an attack cooldown.
            PacketDistributor.sendToPlayer(player, new CooldownPayload(CooldownPayload.ATTACK, cd));
        }

        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player, new KaguneStrikeAnimPayload(player.getId(), 0, STYLE_BASE + step), new CustomPacketPayload[0]);

        float base = GhoulRules.QUINQUE_BASE_DAMAGE;
        if (lunge) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, 0.9f);
            for (Entity target : KaguneTargeting.findAllOnLine(player, GhoulRules.QUINQUE_THRUST_REACH, GhoulRules.KAGUNE_STRIKE_HIT_RADIUS)) {
                KaguneCombat.hit(player, target, base * GhoulRules.QUINQUE_THRUST_DAMAGE_MULTIPLIER, GhoulRules.QUINQUE_THRUST_KNOCKBACK);
            }
        } else {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.8f, step == 0 ? 1.3f : 1.15f);
            KaguneCombat.sweepEffect(player);
            for (Entity target : KaguneTargeting.findInCone(player, GhoulRules.QUINQUE_SLASH_REACH, GhoulRules.QUINQUE_SLASH_HALF_ANGLE)) {
                // Slashes deal base damage with no knockback to each entity in the cone.
                KaguneCombat.hit(player, target, base, 0.0);
            }
        }
    }

    private static final class State {
        long lastStrike = Long.MIN_VALUE / 2;
        long nextAllowed = Long.MIN_VALUE / 2;
        int step = -1;
    }

    private static final Map<UUID, State> STATES = new HashMap<>();

    public static void forget(UUID uuid) { STATES.remove(uuid); }

    private QuinqueCombat() {
    }
}
