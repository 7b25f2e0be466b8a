package com.brivanex.data;

import com.brivanex.BrivaNex;
import com.brivanex.network.GuardStatePayload;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The kagune guard: the player braces to block incoming hits from the front and is slowed while
 * braced. The server owns the guarding set and the block check, and broadcasts the state to
 * tracking clients (GuardStatePayload).
 *
 * <p>Tuning per guard kind: koukaku has a narrower arc but the strongest damage and knockback cut
 * and the heaviest slow; a ready quinque without an active kagune guards weaker; everything else
 * uses the default values.
 */
public final class KaguneGuard {
    /**
     * Membership in this set is the only guard state. isGuarding reads it directly, so stale
     * entries stay until setGuarding(false) or forget() removes them.
     */
    private static final Set<UUID> GUARDING = new HashSet<>();
    private static final ResourceLocation SLOW_ID = BrivaNex.id("kagune_guard_slow");

    public static boolean isGuarding(Player player) {
        return GUARDING.contains(player.getUUID());
    }

    /** Set/clear the guard; apply or lift the movement slowdown; broadcast a changed state.
     *  Guarding needs an active kagune able to fight OR a ready quinque. */
    public static void setGuarding(ServerPlayer player, boolean guarding) {
        boolean kaguneGuard = ServerKagune.isActive(player)
                && ServerKagune.canFight(PlayerGhoul.get(player));
        // A guard request without a usable kagune or quinque turns into a release, so it removes
        // any existing guard as well.
        if (guarding && !kaguneGuard && !QuinqueCombat.isReady(player)) guarding = false;
        // add or remove reports whether the set changed, so a repeated request sends no broadcast.
        // The slow is still reapplied each time, which refreshes it if the guard kind changes.
        boolean changed = guarding ? GUARDING.add(player.getUUID()) : GUARDING.remove(player.getUUID());
        applySlow(player, guarding);
        if (changed) broadcast(player);
    }

    public static void broadcast(ServerPlayer player) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new GuardStatePayload(player.getId(), isGuarding(player)));
    }

    /** Does the player's guard block this damage source? The player must be guarding and the
     *  source position inside the guard's arc; damage that bypasses shields, or has no source
     *  position, is never blocked. */
    public static boolean canBlock(Player player, DamageSource source) {
        if (!isGuarding(player) || source.is(DamageTypeTags.BYPASSES_SHIELD)) return false;
        Vec3 src = source.getSourcePosition();
        if (src == null) return false;
        // angle between the hit vector (player → attacker) and where the player looks.
        Vec3 toAttacker = src.subtract(player.position());
        Vec3 flat = new Vec3(toAttacker.x, 0, toAttacker.z);
        // An attacker at the player's own horizontal position has no direction to test, so the hit
        // counts as blocked.
        if (flat.lengthSqr() < 1.0E-6) return true; // point-blank — always blocked.
        // Only yaw is used, so looking up or down never shrinks the arc.
        Vec3 look = Vec3.directionFromRotation(0f, player.getYRot());
        // Example: with the 70° default, an attacker up to 70° to either side of the facing is
        // blocked, a 140° total arc.
        return flat.normalize().dot(look) >= Math.cos(Math.toRadians(halfAngle(player)));
    }

    private static boolean koukaku(Player player) {
        return PlayerGhoul.get(player).kagune() == KaguneType.KOUKAKU;
    }

    /** Guarding with a ready quinque while the kagune is not out. */
    private static boolean quinque(Player player) {
        // Quinque tuning applies only while the kagune is not out. With the kagune active, the
        // kagune values win even if a quinque is ready.
        return !ServerKagune.isActive(player) && QuinqueCombat.isReady(player);
    }

    /** Guard half-angle in degrees — quinque 60°, koukaku 55°, otherwise 70°. */
    public static double halfAngle(Player player) {
        if (quinque(player)) return GhoulRules.QUINQUE_GUARD_HALF_ANGLE;
        return koukaku(player) ? GhoulRules.KOUKAKU_GUARD_HALF_ANGLE : GhoulRules.KAGUNE_GUARD_HALF_ANGLE;
    }

    /** Fraction of incoming damage braced away — quinque 50%, koukaku 75%, otherwise 60%. */
    public static float reduction(Player player) {
        if (quinque(player)) return GhoulRules.QUINQUE_GUARD_REDUCTION;
        return koukaku(player) ? GhoulRules.KOUKAKU_GUARD_REDUCTION : GhoulRules.KAGUNE_GUARD_REDUCTION;
    }

    /** Multiplier on knockback taken while guarding — quinque 0.4, koukaku 0.15, otherwise 0.3. */
    public static float knockbackMultiplier(Player player) {
        if (quinque(player)) return GhoulRules.QUINQUE_GUARD_KNOCKBACK_MULTIPLIER;
        return koukaku(player) ? GhoulRules.KOUKAKU_GUARD_KNOCKBACK_MULTIPLIER : GhoulRules.KAGUNE_GUARD_KNOCKBACK_MULTIPLIER;
    }

    /** Self-slow while braced — heaviest for koukaku, lightest with a quinque. */
    private static void applySlow(ServerPlayer player, boolean guarding) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        // Removing the modifier by id first keeps repeat calls from stacking or failing on a
        // duplicate, and a release simply lifts it.
        speed.removeModifier(SLOW_ID);
        if (guarding) {
            double slow = quinque(player) ? GhoulRules.QUINQUE_GUARD_SPEED_PENALTY : (koukaku(player) ? GhoulRules.KOUKAKU_GUARD_SPEED_PENALTY : GhoulRules.KAGUNE_GUARD_SPEED_PENALTY);
            // ADD_MULTIPLIED_TOTAL with -0.5 halves the final speed; -0.6 leaves 40% and -0.4
            // leaves 60%.
            speed.addTransientModifier(new AttributeModifier(SLOW_ID, slow,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    /** Drop the per-player guard state. */
    public static void forget(UUID id) {
        GUARDING.remove(id);
    }

    private KaguneGuard() {}
}
