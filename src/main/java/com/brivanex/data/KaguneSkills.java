package com.brivanex.data;

import com.brivanex.network.CooldownPayload;
import com.brivanex.network.KaguneStrikeAnimPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Приёмы по клавише кагуне: рывок укаку, вращение бикаку, размах коукаку, прыжок с ударом
 * по приземлении у остальных и рывок с квинке у членов CCG.
 */
public final class KaguneSkills {

    /** Стиль анимации прыжка. */
    public static final int LEAP_STYLE = 3;
    /** Стиль анимации удара по приземлении. */
    public static final int PUNCH_STYLE = 4;

    /** Маска всех щупалец для анимаций прыжка и удара. */
    private static final int ALL_TENTACLES = 0b1111;

    /**
     * Per-player skill state keyed by UUID, created lazily on first use and removed only through
     * forget(); entries otherwise stay for the life of the server.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private static final class State {
        /**
         * Long.MIN_VALUE / 2 means "long ago": now - value and value + 30 cannot overflow, and a
         * fresh state never blocks a skill or suppresses fall damage.
         */
        long nextLeap = Long.MIN_VALUE / 2;
        long leapStart = Long.MIN_VALUE / 2;
        long leapEnd = Long.MIN_VALUE / 2;
        boolean leaping = false;
        // Состояние рывка (укаку или квинке).
        long dashUntil = Long.MIN_VALUE / 2;
        Vec3 dashDir = Vec3.ZERO;
        /**
         * Entity ids already hit by the current dash; cleared when a dash starts so each target
         * takes damage once per dash.
         */
        final Set<Integer> dashHit = new HashSet<>();
        boolean dashQuinque = false;
    }

    /**
     * Приём по клавише кагуне. У укаку — рывок с контактным уроном, у бикаку — вращение,
     * у коукаку — размах. У остальных — прыжок с ударом по приземлении.
     */
    public static void leap(ServerPlayer player) {
        // Член CCG с развёрнутым квинке вместо приёма кагуне делает рывок.
        if (QuinqueCombat.isReady(player)) {
            // The quinque dash replaces every kagune skill and shares nextLeap with them, so one
            // cooldown covers both.
            quinqueDash(player);
            return;
        }
        GhoulData data = PlayerGhoul.get(player);
        // Нужна активная кагуне, право на атаку и отсутствие блока.
        if (!ServerKagune.isActive(player) || !ServerKagune.canAttack(data) || KaguneGuard.isGuarding(player)) {
            return;
        }
        long now = player.level().getGameTime();
        State state = STATES.computeIfAbsent(player.getUUID(), k -> new State());
        // One shared cooldown for every branch below; pressing the key during it does nothing.
        if (now < state.nextLeap) {
            return;
        }
        if (data.kagune() == KaguneType.UKAKU) {
            state.nextLeap = now + GhoulRules.UKAKU_DASH_COOLDOWN_TICKS;
            PacketDistributor.sendToPlayer(player, new CooldownPayload(CooldownPayload.SKILL, GhoulRules.UKAKU_DASH_COOLDOWN_TICKS));
            state.leaping = false;
            // With leaping false, tick() keeps cancelling fall damage until leapEnd + 30, so 38
            // ticks after the dash starts.
            state.leapEnd = now + GhoulRules.UKAKU_DASH_HIT_TICKS;            // от конца рывка ещё отсчитывается гашение падения
            state.dashUntil = now + GhoulRules.UKAKU_DASH_HIT_TICKS;          // пока идёт рывок, считается урон при контакте
            state.dashDir = player.getLookAngle();
            state.dashHit.clear();
            state.dashQuinque = false;
            // Reset before the dash so a fall already in progress does not deal damage when the
            // player lands.
            player.fallDistance = 0.0f;
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                    player, new KaguneStrikeAnimPayload(player.getId(), 0, KaguneCombat.UKAKU_DASH_STYLE), new CustomPacketPayload[0]);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 0.5f, 1.6f);
            return;
        }
        // Бикаку: вращательная атака.
        if (data.kagune() == KaguneType.BIKAKU) {
            state.nextLeap = now + GhoulRules.BIKAKU_SPIN_COOLDOWN_TICKS;
            PacketDistributor.sendToPlayer(player, new CooldownPayload(CooldownPayload.SKILL, GhoulRules.BIKAKU_SPIN_COOLDOWN_TICKS));
            KaguneCombat.bikakuSpin(player);
            return;
        }
        // Коукаку: размашистый удар.
        if (data.kagune() == KaguneType.KOUKAKU) {
            state.nextLeap = now + GhoulRules.KOUKAKU_SWING_COOLDOWN_TICKS;
            PacketDistributor.sendToPlayer(player, new CooldownPayload(CooldownPayload.SKILL, GhoulRules.KOUKAKU_SWING_COOLDOWN_TICKS));
            KaguneCombat.koukakuSwing(player);
            return;
        }
        // Every kagune type not handled above, including RINKAKU, takes the leap; 60 ticks of
        // cooldown.
        state.nextLeap = now + GhoulRules.KAGUNE_LEAP_COOLDOWN_TICKS;
        PacketDistributor.sendToPlayer(player, new CooldownPayload(CooldownPayload.SKILL, GhoulRules.KAGUNE_LEAP_COOLDOWN_TICKS));
        // leapStart anchors the 3-tick minimum before a landing counts and the 25-tick air timeout
        // in tick().
        state.leapStart = now;
        state.leaping = true;
        player.fallDistance = 0.0f;
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player, new KaguneStrikeAnimPayload(player.getId(), ALL_TENTACLES, LEAP_STYLE), new CustomPacketPayload[0]);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 0.5f);
    }

    /** Логика рывка, прыжка и контактов — вызывать каждый серверный тик. */
    public static void tick(ServerPlayer player) {
        // Players who have never used a skill have no state; nothing to do.
        State state = STATES.get(player.getUUID());
        if (state == null) {
            return;
        }
        long now = player.level().getGameTime();
        // Пока идёт рывок — урон по всем, кого задел игрок.
        if (now <= state.dashUntil) {
            dashContact(player, state);
        }
        if (state.leaping) {
            player.fallDistance = 0.0f;
            long t = now - state.leapStart;
            List<Entity> contact = findContact(player);
            // Touching a target mid-air ends the leap at once, before landing.
            if (!contact.isEmpty()) {
                punch(player, contact, state, now);
            } else if (t >= 3L && player.onGround()) {
                punch(player, findInFront(player), state, now);
            } else if (t > GhoulRules.KAGUNE_LEAP_MAX_TICKS) {               // страховка — не зависаем в воздухе
                state.leaping = false;
                state.leapEnd = now;
            }
        } else if (now <= state.leapEnd + GhoulRules.KAGUNE_LEAP_SAFE_FALL_TICKS) {  // гашение падения сразу после приземления
            player.fallDistance = 0.0f;
        }
    }

    /** Удар по приземлении: урон тем, кого задели в прыжке или кто оказался перед игроком. */
    private static void punch(ServerPlayer player, List<Entity> targets, State state, long now) {
        // Clear leaping first so the punch fires only once; leapEnd = now starts the 30-tick
        // fall-damage grace period.
        state.leaping = false;
        state.leapEnd = now;
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player, new KaguneStrikeAnimPayload(player.getId(), ALL_TENTACLES, PUNCH_STYLE), new CustomPacketPayload[0]);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1.0f, 0.7f);
        // Example: a base damage of 10 makes a 13-point landing punch.
        float damage = KaguneCombat.baseDamage(PlayerGhoul.get(player)) * GhoulRules.KAGUNE_PUNCH_DAMAGE_MULTIPLIER;
        double yaw = Math.toRadians(player.getYRot());
        for (Entity target : targets) {
            // hurt() is called only after the reset, so recent hits from other attacks do not
            // block this one.
            target.invulnerableTime = 0;       // удар пробивает неуязвимость после прошлых ударов
            if (target.hurt(player.damageSources().playerAttack(player), damage)) {
                if (target instanceof LivingEntity living) {
                    // Knockback points along the player's yaw, not away from the player's
                    // position.
                    living.knockback(GhoulRules.KAGUNE_PUNCH_KNOCKBACK, Math.sin(yaw), -Math.cos(yaw));
                }
                player.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                        SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, 0.6f);
                KaguneCombat.hitFeedback(player, target, 1.3f);
            }
        }
    }

    /**
     * Рывок с развёрнутым квинке по горизонтальному направлению взгляда: урон по всем,
     * кого игрок задел во время рывка ({@link QuinqueCombat}).
     */
    private static void quinqueDash(ServerPlayer player) {
        if (KaguneGuard.isGuarding(player)) {
            return;                       // в блоке не атакуем
        }
        long now = player.level().getGameTime();
        State state = STATES.computeIfAbsent(player.getUUID(), k -> new State());
        if (now < state.nextLeap) {
            return;
        }
        state.nextLeap = now + GhoulRules.QUINQUE_DASH_COOLDOWN_TICKS;
        PacketDistributor.sendToPlayer(player, new CooldownPayload(CooldownPayload.SKILL, GhoulRules.QUINQUE_DASH_COOLDOWN_TICKS));
        // Переиспользуем состояние рывка укаку: контакт считается в том же тике.
        state.leaping = false;
        state.leapEnd = now + 8L;
        state.dashUntil = now + 8L;
        // Pitch is forced to 0, so the dash is horizontal and does not follow looking up or down,
        // unlike the ukaku dash.
        state.dashDir = Vec3.directionFromRotation(0.0f, player.getYRot());
        state.dashHit.clear();
        state.dashQuinque = true;
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player, new KaguneStrikeAnimPayload(player.getId(), 0, QuinqueCombat.DASH_STYLE),
                new CustomPacketPayload[0]);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    /** Урон по всем, кого игрок задел во время рывка; каждую цель — один раз за рывок. */
    private static void dashContact(ServerPlayer player, State state) {
        // Searches 0.8 blocks ahead along the dash, plus 0.6 on every side, around the player's
        // box.
        Vec3 ahead = state.dashDir.scale(0.8);
        List<Entity> hits = player.level().getEntities(player,
                player.getBoundingBox().expandTowards(ahead).inflate(GhoulRules.UKAKU_DASH_CONTACT_RADIUS),
                c -> c instanceof LivingEntity && c.isAlive() && !c.isSpectator() && c.isPickable());
        if (hits.isEmpty()) {
            return;
        }
        // Квинке бьёт фиксированным уроном, кагуне — базовым уроном гуля.
        float dmg = state.dashQuinque
                ? GhoulRules.QUINQUE_BASE_DAMAGE * GhoulRules.QUINQUE_DASH_DAMAGE_MULTIPLIER
                : KaguneCombat.baseDamage(PlayerGhoul.get(player)) * GhoulRules.UKAKU_DASH_DAMAGE_MULTIPLIER;
        double kb = state.dashQuinque ? GhoulRules.QUINQUE_DASH_KNOCKBACK : GhoulRules.UKAKU_DASH_KNOCKBACK;
        for (Entity target : hits) {
            // Set.add returns false for an id already hit, so each entity is damaged at most once
            // per dash.
            if (!state.dashHit.add(target.getId())) {
                continue;
            }
            // Invulnerability is cleared even if hurt() then refuses the hit, so a missed target
            // still loses its immunity frames.
            target.invulnerableTime = 0;
            if (target.hurt(player.damageSources().playerAttack(player), dmg)) {
                if (target instanceof LivingEntity livingTarget) {
                    double yaw = Math.toRadians(player.getYRot());
                    livingTarget.knockback(kb, Math.sin(yaw), -Math.cos(yaw));
                }
                player.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                        SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, 1.1f);
                KaguneCombat.hitFeedback(player, target, 1.0f);
            }
        }
    }

    /** Живые сущности, которых игрок касается прямо сейчас (с запасом вперёд). */
    private static List<Entity> findContact(ServerPlayer player) {
        // Yaw only, matching the quinque dash box; the player's own entity is excluded by
        // getEntities.
        Vec3 forward = Vec3.directionFromRotation(0.0f, player.getYRot()).scale(0.8);
        return new ArrayList<>(player.level().getEntities(player,
                player.getBoundingBox().expandTowards(forward).inflate(GhoulRules.KAGUNE_LEAP_CONTACT_RADIUS),
                e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && e.isPickable()));
    }

    /** Живые сущности в секторе перед игроком — для удара при приземлении. */
    private static List<Entity> findInFront(ServerPlayer player) {
        double reach = GhoulRules.KAGUNE_PUNCH_REACH;
        Vec3 eye = player.getEyePosition();
        Vec3 facing = Vec3.directionFromRotation(0.0f, player.getYRot());
        // 50° half-angle: a target counts only if it lies within 50° either side of the facing
        // direction (a 100° arc) on the horizontal plane.
        double minCos = Math.cos(Math.toRadians(GhoulRules.KAGUNE_PUNCH_HALF_ANGLE));
        List<Entity> result = new ArrayList<>();
        for (Entity entity : player.level().getEntities(player,
                player.getBoundingBox().inflate(reach))) {
            if (!(entity instanceof LivingEntity) || !entity.isAlive()
                    || entity.isSpectator() || !entity.isPickable()) {
                continue;
            }
            Vec3 to = entity.getBoundingBox().getCenter().subtract(eye);
            Vec3 horizontal = new Vec3(to.x, 0, to.z);
            double dist = horizontal.length();
            // Reach is measured horizontally from the eye and extended by half the target's width;
            // the vertical offset is capped separately at 2.5.
            if (dist > reach + entity.getBbWidth() * 0.5 || Math.abs(to.y) > 2.5) {
                continue;
            }
            // At near-zero horizontal distance the direction is undefined, so the angle check is
            // skipped and the target directly above or below counts.
            if (dist > 1.0E-4 && horizontal.scale(1.0 / dist).dot(facing) < minCos) {
                continue;
            }
            if (!player.hasLineOfSight(entity)) {
                continue;
            }
            result.add(entity);
        }
        return result;
    }

    /**
     * Must be called when a player's session ends, or that player's state stays in the map.
     */
    public static void forget(UUID uuid) {
        STATES.remove(uuid);
    }

    private KaguneSkills() {
    }
}
