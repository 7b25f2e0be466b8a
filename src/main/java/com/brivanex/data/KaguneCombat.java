package com.brivanex.data;

import com.brivanex.network.CooldownPayload;
import com.brivanex.network.KaguneStrikeAnimPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side resolution of the kagune basic attack -- the left-click path while the kagune is
 * out. A ready quinque takes precedence and is handled by {@code QuinqueCombat}.
 *
 * <p>Koukaku, bikaku and ukaku each have their own three-step attack. Any other kagune uses the
 * shared 3-strike combo: strikes 1-2 hit a single target, strike 3 is the finisher -- a cone hit
 * that hits harder, knocks back and is followed by a longer cooldown with a recovery strip. The
 * step advances while strikes land within {@link #COMBO_RESET_TICKS}; otherwise the combo resets.
 */
public final class KaguneCombat {
    /**
     * A strike counts as a continuation only if it lands at most 20 ticks after the previous one;
     * a longer gap restarts the combo at step 0.
     */
    private static final int COMBO_RESET_TICKS = GhoulRules.KAGUNE_COMBO_WINDOW_TICKS;
    private static final int COOLDOWN_TICKS = GhoulRules.KAGUNE_FINISHER_RECOVERY_TICKS;
    /** Animation mask and style per step of the shared combo. */
    private static final int[] COMBO_MASKS = { 2, 5, 15 };
    private static final int[] COMBO_STYLES = { 0, 1, 2 };

    private static final class State {
        /**
         * The start values sit far in the past, so the first strike is never blocked by
         * nextAllowed. Halving keeps now - lastStrike from overflowing a long.
         */
        long lastStrike = Long.MIN_VALUE / 2;
        long nextAllowed = Long.MIN_VALUE / 2;
        int step = -1; // the last combo step played; -1 = none yet.
    }

    /**
     * Entries are keyed by player UUID and are only removed through forget(). The map is plain
     * HashMap and has no locking, so it relies on being touched from the server thread only.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    /** Animation style ids of the kagune-specific attacks and specials. */
    public static final int UKAKU_STYLE_BASE = 13;
    public static final int UKAKU_DASH_STYLE = 16;
    public static final int BIKAKU_STYLE_BASE = 9;
    public static final int BIKAKU_SPIN_STYLE = 12;
    public static final int KOUKAKU_SWING_STYLE = 8;
    public static final int KOUKAKU_STYLE_BASE = 5;

    public static void strike(ServerPlayer player) {
        if (QuinqueCombat.isReady(player)) { QuinqueCombat.strike(player); return; }
        GhoulData data = PlayerGhoul.get(player);
        if (!ServerKagune.isActive(player) || !ServerKagune.canAttack(data) || KaguneGuard.isGuarding(player)) return;
        long now = player.level().getGameTime();
        State st = STATES.computeIfAbsent(player.getUUID(), k -> new State());
        // nextAllowed covers both the short gap between strikes and the longer cooldown after a
        // finisher. Strikes that arrive early are dropped, not queued, so they never advance the
        // combo.
        if (now < st.nextAllowed) return; // mid-swing/cooldown

        // Kagune types with their own attack dispatch to it; the rest share the 3-hit combo.
        if (data.kagune() == KaguneType.KOUKAKU) { koukakuStrike(player, st, now); return; }
        if (data.kagune() == KaguneType.BIKAKU) { bikakuStrike(player, st, now); return; }
        if (data.kagune() == KaguneType.UKAKU) { ukakuStrike(player, st, now); return; }

        // The now >= lastStrike check guards against game time going backwards, for example after
        // a time change. Without it the difference would be negative and still pass the <= test.
        boolean continuing = now - st.lastStrike <= COMBO_RESET_TICKS && now >= st.lastStrike;
        // The modulo wraps the step back to 0 after the finisher, so strike 4 inside the window
        // opens a new combo. For example, steps run 0, 1, 2, 0.
        int step = continuing ? (st.step + 1) % COMBO_MASKS.length : 0;
        boolean finisher = step == COMBO_MASKS.length - 1;
        st.step = step;
        st.lastStrike = now;
        // Strikes 1-2 lock for 8 ticks and the finisher for 20 ticks. The 20-tick lock equals
        // COMBO_RESET_TICKS, so the next strike after a finisher can just barely still count as
        // continuing.
        st.nextAllowed = now + (finisher ? COOLDOWN_TICKS : GhoulRules.KAGUNE_STRIKE_COOLDOWN_TICKS);
        if (finisher) sendRecovery(player, COOLDOWN_TICKS);

        // Animation: mask + style of the current combo phase.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new KaguneStrikeAnimPayload(player.getId(), COMBO_MASKS[step], COMBO_STYLES[step]));

        // The finisher plays the sweep louder and at a lower pitch to sell the weight.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                finisher ? SoundEvents.PLAYER_ATTACK_SWEEP : SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS, finisher ? 1.0f : 0.8f, finisher ? 0.5f : 0.7f);

        // Damage: the finisher hits every target in a cone, harder and with knockback;
        // strikes 1-2 are single-target.
        float base = baseDamage(PlayerGhoul.get(player));
        // With base 3.0, the finisher deals 4.5 to every entity in the 4-block, 60° cone with
        // knockback 1.0. A normal strike deals 3.0 to a single target with no knockback.
        if (finisher) {
            for (Entity e : findTargetsInCone(player)) hit(player, e, base * GhoulRules.KAGUNE_FINISHER_DAMAGE_MULTIPLIER, GhoulRules.KAGUNE_FINISHER_KNOCKBACK);
        } else {
            Entity e = findTarget(player);
            if (e != null) hit(player, e, base, 0.0);
        }
    }

    /**
     * Ukaku's own attack: two shard volleys from alternating sides, then a larger barrage
     * followed by a long cooldown.
     */
    private static void ukakuStrike(ServerPlayer player, State st, long now) {
        boolean cont = now - st.lastStrike <= COMBO_RESET_TICKS && now >= st.lastStrike;
        int step = cont ? (st.step + 1) % 3 : 0; // 0 fan, 1 fan, 2 barrage.
        boolean barrage = step == 2;
        // The 20-tick barrage cooldown is the only one that sends the recovery strip. Fans lock
        // for just 7 ticks.
        int cd = barrage ? GhoulRules.UKAKU_BARRAGE_RECOVERY_TICKS : GhoulRules.UKAKU_VOLLEY_COOLDOWN_TICKS; // barrage = the long cycle
        st.step = step;
        st.lastStrike = now;
        st.nextAllowed = now + cd;
        if (barrage) sendRecovery(player, cd);

        // Animation: ukaku style ids UKAKU_STYLE_BASE+step (13/14/15).
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new KaguneStrikeAnimPayload(player.getId(), 0, UKAKU_STYLE_BASE + step));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.AMETHYST_CLUSTER_BREAK, SoundSource.PLAYERS,
                barrage ? 1.0f : 0.7f, barrage ? 0.8f : 1.3f);

        float base = baseDamage(PlayerGhoul.get(player));
        if (barrage) {
            // The barrage fires 8 shards, always from the left side, at 0.3 base each, with a
            // wider spread of 3.5. A fan fires 3 shards at 0.4 base each.
            fireShards(player, 1, GhoulRules.UKAKU_BARRAGE_SHARDS, base * GhoulRules.UKAKU_BARRAGE_DAMAGE_MULTIPLIER, GhoulRules.UKAKU_BARRAGE_SPREAD, 0.6f);
            player.causeFoodExhaustion(GhoulRules.UKAKU_BARRAGE_EXHAUSTION); // ukaku's fuel sink
        } else {
            // Step 0 fires from the left (+1) and step 1 from the right (-1), so the two fans
            // alternate sides.
            fireShards(player, step == 0 ? 1 : -1, GhoulRules.UKAKU_VOLLEY_SHARDS, base * GhoulRules.UKAKU_SHARD_DAMAGE_MULTIPLIER, GhoulRules.UKAKU_SHARD_SPREAD, 0.4f);
            player.causeFoodExhaustion(GhoulRules.UKAKU_VOLLEY_EXHAUSTION);
        }
    }

    /** Fires {@code count} shards from side {@code side} (+1 left / -1 right of the eyes) toward
     *  the block the crosshair hits, or a point 48 blocks ahead on a miss. */
    private static void fireShards(ServerPlayer player, int side, int count, float damage,
                                   float inaccuracy, float feedback) {
        net.minecraft.world.phys.Vec3 eye = player.getEyePosition();
        net.minecraft.world.phys.Vec3 look = player.getViewVector(1f);
        // Aim at where the crosshair lands.
        net.minecraft.world.phys.Vec3 end = eye.add(look.scale(48));
        net.minecraft.world.phys.HitResult los = player.level().clip(
                new net.minecraft.world.level.ClipContext(eye, end,
                        net.minecraft.world.level.ClipContext.Block.COLLIDER,
                        net.minecraft.world.level.ClipContext.Fluid.NONE, player));
        // On a miss the shards converge on the point 48 blocks ahead. Otherwise they converge on
        // the block hit, so shards offset from the eyes still meet at the crosshair.
        net.minecraft.world.phys.Vec3 aim = los.getType() == net.minecraft.world.phys.HitResult.Type.MISS
                ? end : los.getLocation();
        // Horizontal basis from the YAW (pitch doesn't twist the left/right axis).
        double yaw = Math.toRadians(player.getYRot());
        // For yaw 0 the player looks along +Z, so forward is (0,0,1) and left is (1,0,0). This
        // matches how the game turns yaw into a facing direction.
        net.minecraft.world.phys.Vec3 left = new net.minecraft.world.phys.Vec3(Math.cos(yaw), 0, Math.sin(yaw));
        net.minecraft.world.phys.Vec3 forward = new net.minecraft.world.phys.Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
        // The left side spawns farther out (0.7) than the right (0.45). Each shard then gets a
        // random ±0.2 jitter both sideways and up.
        double sideOffset = side > 0 ? 0.7 : 0.45;
        for (int i = 0; i < count; i++) {
            double off = (player.getRandom().nextDouble() - 0.5) * 0.4;
            double up = (player.getRandom().nextDouble() - 0.5) * 0.4;
            net.minecraft.world.phys.Vec3 from = eye.add(left.scale(side * (sideOffset + off)))
                    .add(0, 0.25 + up, 0)
                    .subtract(forward.scale(0.3)); // pulled back toward the torso
            net.minecraft.world.phys.Vec3 dir = aim.subtract(from).normalize();
            com.brivanex.entity.RcShardEntity shard = new com.brivanex.entity.RcShardEntity(
                    player.level(), player, damage, feedback);
            shard.setPos(from.x, from.y, from.z); // explicit spawn point
            shard.shoot(dir.x, dir.y, dir.z, GhoulRules.UKAKU_SHARD_SPEED, inaccuracy);
            player.level().addFreshEntity(shard);
        }
    }

    /**
     * Base melee damage: 4.5 plus the part of {@code GhoulStats.attackBonus} above 1.0 (never
     * negative), scaled to two thirds.
     */
    static float baseDamage(GhoulData data) {
        double bonus = GhoulStats.attackBonus(data) - GhoulRules.ATTACK_BONUS;
        // Example: attackBonus 1.75 gives (4.5 + 0.75) × 2/3 = 3.5. Any bonus at or below 1.0
        // gives 3.0.
        return (GhoulRules.KAGUNE_STRIKE_BASE_DAMAGE + (float) Math.max(0, bonus)) * GhoulRules.KAGUNE_DAMAGE_SCALE;
    }

    // ---- koukaku's own basic attack: a fast right-left slash pair, then a power slam. Each
    // uses the KaguneStrikeAnimPayload with a koukaku-only style id.
    private static void koukakuStrike(ServerPlayer player, State st, long now) {
        boolean cont = now - st.lastStrike <= COMBO_RESET_TICKS && now >= st.lastStrike;
        int step = cont ? (st.step + 1) % 3 : 0; // 0 = right slash, 1 = left slash, 2 = power slam.
        st.step = step;
        st.lastStrike = now;
        // The cooldown array is indexed by step, so it must stay three entries long to match the
        // modulo 3.
        int[] cds = { GhoulRules.KOUKAKU_SLASH_COOLDOWN_TICKS, GhoulRules.KOUKAKU_KICK_COOLDOWN_TICKS, GhoulRules.KOUKAKU_STAB_RECOVERY_TICKS }; // quick right+left pair, then the long slam
        st.nextAllowed = now + cds[step];
        if (step == 2) sendRecovery(player, cds[step]);

        // Koukaku style ids 5/6/7.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new KaguneStrikeAnimPayload(player.getId(), 0, KOUKAKU_STYLE_BASE + step));

        float base = baseDamage(PlayerGhoul.get(player));
        switch (step) {
            case 0 -> { // right slash — fast, narrow cone
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.7f, 1.4f);
                sweepEffect(player);
                for (Entity e : KaguneTargeting.findInCone(player, GhoulRules.KOUKAKU_SLASH_REACH, GhoulRules.KOUKAKU_SLASH_HALF_ANGLE)) hit(player, e, base * GhoulRules.KOUKAKU_SLASH_DAMAGE_MULTIPLIER, 0.0);
            }
            case 1 -> { // left slash — shorter and wider, a touch of knockback
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 0.9f, 0.9f);
                for (Entity e : KaguneTargeting.findInCone(player, GhoulRules.KOUKAKU_KICK_REACH, GhoulRules.KOUKAKU_KICK_HALF_ANGLE)) hit(player, e, base * GhoulRules.KOUKAKU_KICK_DAMAGE_MULTIPLIER, GhoulRules.KOUKAKU_KICK_KNOCKBACK);
            }
            default -> { // power slam — hits everything on the line ahead
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, 0.7f);
                for (Entity e : KaguneTargeting.findAllOnLine(player, GhoulRules.KOUKAKU_STAB_REACH, GhoulRules.KAGUNE_STRIKE_HIT_RADIUS)) hit(player, e, base * GhoulRules.KOUKAKU_STAB_DAMAGE_MULTIPLIER, GhoulRules.KOUKAKU_STAB_KNOCKBACK);
            }
        }
    }

    /**
     * Special: Koukaku Swing. A broad, heavy slam with extra knockback.
     */
    public static void koukakuSwing(ServerPlayer player) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new KaguneStrikeAnimPayload(player.getId(), 0, KOUKAKU_SWING_STYLE));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 0.5f); // low, heavy whoosh
        sweepEffect(player);
        float dmg = baseDamage(PlayerGhoul.get(player)) * GhoulRules.KOUKAKU_SWING_DAMAGE_MULTIPLIER;
        for (Entity e : KaguneTargeting.findInCone(player, GhoulRules.KOUKAKU_SWING_REACH, GhoulRules.KOUKAKU_SWING_HALF_ANGLE)) hit(player, e, dmg, GhoulRules.KOUKAKU_SWING_KNOCKBACK);
    }

    // ---- bikaku's own basic attack: two strikes, then a long forward power kick.
    private static void bikakuStrike(ServerPlayer player, State st, long now) {
        boolean cont = now - st.lastStrike <= COMBO_RESET_TICKS && now >= st.lastStrike;
        int step = cont ? (st.step + 1) % 3 : 0; // 0 = strike, 1 = strike, 2 = power kick.
        st.step = step;
        st.lastStrike = now;
        int[] cds = { GhoulRules.BIKAKU_SWEEP_COOLDOWN_TICKS, GhoulRules.BIKAKU_SLAM_COOLDOWN_TICKS, GhoulRules.BIKAKU_STAB_RECOVERY_TICKS }; // a slower cadence than koukaku
        st.nextAllowed = now + cds[step];
        if (step == 2) sendRecovery(player, cds[step]);

        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new KaguneStrikeAnimPayload(player.getId(), 0, BIKAKU_STYLE_BASE + step));

        float base = baseDamage(PlayerGhoul.get(player));
        switch (step) {
            case 0 -> { // first strike — wide sweep
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.8f, 1.1f);
                sweepEffect(player);
                for (Entity e : KaguneTargeting.findInCone(player, GhoulRules.BIKAKU_SWEEP_REACH, GhoulRules.BIKAKU_SWEEP_HALF_ANGLE)) hit(player, e, base * GhoulRules.BIKAKU_SWEEP_DAMAGE_MULTIPLIER, 0.0);
            }
            case 1 -> { // second strike — narrower and farther, a touch more force
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1.0f, 0.7f);
                for (Entity e : KaguneTargeting.findInCone(player, GhoulRules.BIKAKU_SLAM_REACH, GhoulRules.BIKAKU_SLAM_HALF_ANGLE)) hit(player, e, base * GhoulRules.BIKAKU_SLAM_DAMAGE_MULTIPLIER, GhoulRules.BIKAKU_SLAM_KNOCKBACK);
            }
            default -> { // power kick — long heavy line, hits everything on it
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, 0.6f);
                for (Entity e : KaguneTargeting.findAllOnLine(player, GhoulRules.BIKAKU_STAB_REACH, GhoulRules.KAGUNE_STRIKE_HIT_RADIUS)) hit(player, e, base * GhoulRules.BIKAKU_STAB_DAMAGE_MULTIPLIER, GhoulRules.BIKAKU_STAB_KNOCKBACK);
            }
        }
    }

    /**
     * Special: Bikaku Spin. A spinning area strike — everything in a very wide cone around the
     * player takes a heavy hit.
     */
    public static void bikakuSpin(ServerPlayer player) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new KaguneStrikeAnimPayload(player.getId(), 0, BIKAKU_SPIN_STYLE));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 0.6f);
        float dmg = baseDamage(PlayerGhoul.get(player)) * GhoulRules.BIKAKU_SPIN_DAMAGE_MULTIPLIER;
        for (Entity e : KaguneTargeting.findInCone(player, GhoulRules.BIKAKU_SPIN_REACH, 180.0)) hit(player, e, dmg, GhoulRules.BIKAKU_SPIN_KNOCKBACK);
    }

    // ---- shared application (used by the basic combo AND the special abilities) ----

    // Set while a kagune hit that wants no knockback is being dealt; read through
    // isKnockbackSuppressed() to cancel the vanilla knockback of that hit.
    private static boolean suppressKnockback = false;
    public static boolean isKnockbackSuppressed() { return suppressKnockback; }

    /** Deals the damage; only if the hit lands, re-applies a positive {@code kb} horizontally,
     *  plays the impact sound and sends the hit feedback. */
    static void hit(ServerPlayer player, Entity target, float dmg, double kb) {
        boolean hurt;
        // The flag is static and shared by all players. It is read while hurt() runs, and the
        // finally block clears it even if hurt throws.
        suppressKnockback = kb <= 0.0; // no kb requested -> cancel the default knockback
        try {
            // Reset i-frames so the strike lands even on a target that was just hit.
            target.invulnerableTime = 0;
            hurt = target.hurt(player.damageSources().playerAttack(player), dmg);
        } finally {
            suppressKnockback = false;
        }
        // If the hit is rejected (invulnerable, cancelled or otherwise), the knockback, sound and
        // feedback are all skipped.
        if (!hurt) return;
        if (kb > 0 && target instanceof LivingEntity living) {
            double r = Math.toRadians(player.getYRot());
            // The knockback direction comes from the attacker's yaw, not from the relative
            // positions, so targets are pushed along the direction the player faces.
            living.knockback(kb, Math.sin(r), -Math.cos(r));
        }
        player.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, 0.8f);
        // Feedback scales with the knockback: heavier hits give more crits.
        hitFeedback(player, target, (float) (0.5 + kb));
    }

    /**
     * On-hit feedback: a crit particle burst sized by {@code strength}, and a
     * {@code HitConfirmPayload} carrying the same strength to the attacking player.
     */
    public static void hitFeedback(ServerPlayer player, Entity target, float strength) {
        if (player.level() instanceof ServerLevel sl)
            sl.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY(0.6), target.getZ(),
                    (int) (6 * strength) + 2, 0.25, 0.25, 0.25, 0.3);
        PacketDistributor.sendToPlayer(player, new com.brivanex.network.HitConfirmPayload(strength));
    }

    private static void sendRecovery(ServerPlayer player, int cooldown) {
        // The payload carries the slot id 1, which the client receives together with the cooldown
        // length in ticks.
        PacketDistributor.sendToPlayer(player, new CooldownPayload(CooldownPayload.ATTACK, cooldown));
    }

    /** Just the swing particle (no per-player state). Package-visible for other combat code. */
    static void sweepEffect(ServerPlayer player) { sweepParticle(player); }

    /** Small sweep-attack arc in front of the player (cosmetic). */
    private static void sweepParticle(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel sl)) return;
        double rad = Math.toRadians(player.getYRot());
        sl.sendParticles(ParticleTypes.SWEEP_ATTACK,
                player.getX() - Math.sin(rad) * 1.2, player.getY(0.55), player.getZ() + Math.cos(rad) * 1.2,
                1, 0, 0, 0, 0);
    }

    /** The target the player is looking at. Delegates to the shared {@link KaguneTargeting}. */
    private static Entity findTarget(ServerPlayer player) { return KaguneTargeting.findTarget(player, GhoulRules.KAGUNE_STRIKE_REACH, GhoulRules.KAGUNE_STRIKE_HIT_RADIUS); }

    /** Every target in a forward cone -- the finisher's wide-arc hit. */
    private static List<Entity> findTargetsInCone(ServerPlayer player) { return KaguneTargeting.findInCone(player, GhoulRules.KAGUNE_STRIKE_REACH, GhoulRules.KAGUNE_FINISHER_HALF_ANGLE); }

    /** Drop the per-player combo state. */
    public static void forget(UUID id) { STATES.remove(id); }

    private KaguneCombat() {}
}
