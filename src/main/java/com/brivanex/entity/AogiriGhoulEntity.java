/*
 * Hostile Aogiri ghoul mob that rolls a bikaku or rinkaku kagune once, deploys it while it has a
 * live target and fights in three-step combos. PriorityTargetGoal picks targets, and
 * KaguneAttackGoal moves the mob and calls startStrike whenever canStrike allows. startStrike
 * records the combo step, schedules the next allowed strike and a pending hit, then sends the
 * animation payload. customServerAiStep counts down the pending hit, and resolveHit then applies
 * damage through cone or single-target checks. The deploy state is sent to trackers on each change
 * and to any player who starts seeing the mob.
 */
package com.brivanex.entity;

import com.brivanex.client.ClientKagune;
import com.brivanex.data.GhoulRules;
import com.brivanex.data.KaguneType;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.item.AogiriMaskItem;
import com.brivanex.network.KaguneStatePayload;
import com.brivanex.network.KaguneStrikeAnimPayload;

import java.util.EnumSet;
import java.util.Locale;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Aogiri faction ghoul that fights with a bikaku or rinkaku kagune. The deploy state is synced to
 * clients through the shared {@link KaguneStatePayload}.
 */
public class AogiriGhoulEntity extends Monster {
    /**
     * Rinkaku strike payloads send this mask; bikaku strikes send 0 instead.
     */
    public static final int TENTACLE_MASK = 1;

    /**
     * Null until the first kaguneType call, or after loading saved data with no recognized kind;
     * kaguneType then fills it by a random roll.
     */
    @Nullable
    private KaguneType kagune;
    /**
     * Server-side deploy flag, changed only through setKaguneOut so that every change is sent to
     * trackers.
     */
    private boolean kaguneOut;
    /**
     * Counts AI steps spent deployed without a live target; reset to 0 whenever a live target
     * exists.
     */
    private int calmTicks;

    /** Animation styles and hit timings per combo step. */
    private static final int[] COMBO_STYLES = {0, 1, 2};
    /**
     * Indexed by combo step 0 to 2; bikaku sends these styles and rinkaku sends COMBO_STYLES.
     */
    private static final int[] BIKAKU_STYLES = {21, 22, 23};
    /**
     * Delay from startStrike to the hit, by step; for example, a bikaku step 1 hit resolves after
     * 11 countdown steps.
     */
    private static final int[] HIT_DELAY = {2, 3, 4};
    private static final int[] BIKAKU_HIT_DELAY = {9, 11, 10};
    /** Bikaku cooldown after the first and second combo steps. */
    private static final int[] BIKAKU_INTERVAL = {18, 21};
    /**
     * -1 means no combo is in progress; otherwise it holds the step, 0 to 2, of the last started
     * strike. Stowing resets it to -1, and isRecovering reads it.
     */
    private int comboStep = -1;
    /**
     * Starts far in the past, so the first strike never falls inside the combo window and begins
     * at step 0, while now minus this value still stays within a long.
     */
    private long lastStrike = -4611686018427387904L;
    /**
     * Game time at or after which a new strike may start; set by startStrike.
     */
    private long nextStrike;
    /**
     * Countdown until the pending hit resolves, with 0 meaning none is pending; while it is
     * positive, canStrike refuses a new strike.
     */
    private int pendingHit;
    /**
     * Step of the pending hit, saved at start because stowing can reset comboStep to -1 before the
     * hit resolves.
     */
    private int pendingStep;

    public AogiriGhoulEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 8;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Attribute values come from GhoulRules; ATTACK_DAMAGE is the base that every strike
        // multiplier scales.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, GhoulRules.AOGIRI_C_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, GhoulRules.AOGIRI_C_SPEED)
                .add(Attributes.ARMOR, GhoulRules.AOGIRI_C_ARMOR)
                .add(Attributes.FOLLOW_RANGE, GhoulRules.AOGIRI_C_FOLLOW_RANGE)
                .add(Attributes.ATTACK_DAMAGE, GhoulRules.AOGIRI_C_DAMAGE)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.2);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Priority 2 beats strolling and looking (5 to 7), so its MOVE and LOOK flags take control
        // from them while it runs.
        goalSelector.addGoal(2, new KaguneAttackGoal(this));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Retaliation at priority 1 is tried before the priority-target scan.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // CCG investigators and CCG members first, other players as a fallback
        targetSelector.addGoal(2, new PriorityTargetGoal(this));
    }

    // ---- kind -----------------------------------------------------------------------------------

    public KaguneType kaguneType() {
        // Rolled once, on first use, with AOGIRI_C_BIKAKU_CHANCE as the bikaku probability; later
        // calls and saves return the same kind.
        if (kagune == null) {
            kagune = random.nextFloat() < GhoulRules.AOGIRI_C_BIKAKU_CHANCE ? KaguneType.BIKAKU : KaguneType.RINKAKU;
        }
        return kagune;
    }

    private boolean bikaku() {
        return kaguneType() == KaguneType.BIKAKU;
    }

    // ---- kagune state ---------------------------------------------------------------------------

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Calling kaguneType here means a kind not yet rolled is rolled and saved now, as "bikaku"
        // or "rinkaku".
        tag.putString("Kagune", kaguneType().name().toLowerCase(Locale.ROOT));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        String k = tag.getString("Kagune");
        // Any other string leaves the kind null, so it is rolled again the next time it is needed.
        kagune = "bikaku".equals(k) ? KaguneType.BIKAKU : "rinkaku".equals(k) ? KaguneType.RINKAKU : null;
    }

    public boolean isKaguneOut() {
        return kaguneOut;
    }

    /** Always variant 0; carries the deploy state. */
    private KaguneStatePayload statePayload() {
        return new KaguneStatePayload(getId(), kaguneOut, kaguneType(), 0);
    }

    private void setKaguneOut(boolean out) {
        // The early return keeps the sound and the payload from repeating on every AI step while a
        // target stays alive.
        if (kaguneOut == out) {
            return;
        }
        kaguneOut = out;
        if (out) {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.SLIME_SQUISH,
                    SoundSource.HOSTILE, 0.9f, 0.6f);
        }
        // Sent only to current trackers; players who start tracking later get the state through
        // startSeenByPlayer.
        PacketDistributor.sendToPlayersTrackingEntity(this, statePayload());
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // A late viewer gets a payload only for a deployed kagune; nothing is sent for a stowed
        // one.
        if (kaguneOut) {
            PacketDistributor.sendToPlayer(player, statePayload());
        }
    }

    @Override
    public void onClientRemoval() {
        super.onClientRemoval();
        // Tells ClientKagune to forget this entity id when the mob leaves the client world.
        ClientKagune.forget(getId());
    }

    // ---- combat ---------------------------------------------------------------------------------

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        LivingEntity target = getTarget();
        // Any live target deploys the kagune at once and restarts the calm count.
        if (target != null && target.isAlive()) {
            calmTicks = 0;
            setKaguneOut(true);
        } else if (kaguneOut && ++calmTicks >= GhoulRules.AOGIRI_C_CALM_TICKS) {
            setKaguneOut(false); // stow after 100 ticks without a live target
            comboStep = -1;
        }
        // Decrements once per AI step and resolves on the step that reaches 0; a value of 0 is
        // skipped by the first test, so it never goes negative.
        if (pendingHit > 0 && --pendingHit == 0) {
            resolveHit();
        }
        // slow regeneration, slower while it has a target
        int interval = target != null ? GhoulRules.AOGIRI_C_REGEN_INTERVAL_COMBAT : GhoulRules.AOGIRI_C_REGEN_INTERVAL_CALM;
        // Heals 1 point on ticks where tickCount is a multiple of the interval, only while damaged
        // and alive.
        if (isAlive() && getHealth() < getMaxHealth() && tickCount % interval == 0) {
            heal(1.0f);
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        // Stows on the server so that trackers see the kagune retract on death; setKaguneOut sends
        // packets, so the client side skips it.
        if (!level().isClientSide) {
            setKaguneOut(false);
        }
    }

    // ---- melee (KaguneAttackGoal drives the choreography, this is the damage gate) --------------

    boolean canStrike() {
        // Needs the kagune out, no hit still pending and the cooldown set by startStrike to have
        // passed.
        return kaguneOut && pendingHit <= 0 && level().getGameTime() >= nextStrike;
    }

    /** After the combo's third strike landed, until the next strike is allowed. */
    boolean isRecovering() {
        // True only during the finisher's cooldown, meaning comboStep 2 with its hit already
        // resolved; KaguneAttackGoal retreats and strafes during it.
        return comboStep == 2 && pendingHit <= 0 && level().getGameTime() < nextStrike;
    }

    /** Bikaku starts its strikes from slightly farther away. */
    double strikeStartRange() {
        return bikaku() ? GhoulRules.AOGIRI_C_BIKAKU_STRIKE_START : GhoulRules.AOGIRI_C_STRIKE_START;
    }

    /** Start a new choreography; the hit resolves a few ticks later, mid-animation. */
    void startStrike(LivingEntity target) {
        boolean bikaku = bikaku();
        long now = level().getGameTime();
        // the combo continues if the next strike follows within the window; otherwise it restarts
        int interval = bikaku ? BIKAKU_INTERVAL[1] : GhoulRules.AOGIRI_C_STRIKE_INTERVAL;
        // The allowed gap is the combo window plus the longest pause between strikes, which is
        // bikaku's second interval or the rinkaku strike interval.
        boolean continues = now - lastStrike <= GhoulRules.KAGUNE_COMBO_WINDOW_TICKS + interval;
        // For example, comboStep 1 followed by a strike within the gap gives step 2, the finisher;
        // the strike after the finisher wraps to step 0, and a late strike restarts at step 0.
        int step = continues ? (comboStep + 1) % 3 : 0;
        boolean finisher = step == 2;
        comboStep = step;
        lastStrike = now;
        if (bikaku) {
            // Bikaku waits the interval for the step just used, or its recovery after the
            // finisher; for example, step 1 allows the next strike 21 ticks later, with its hit
            // due after 11.
            nextStrike = now + (finisher ? GhoulRules.AOGIRI_C_BIKAKU_RECOVERY : BIKAKU_INTERVAL[step]);
            pendingHit = BIKAKU_HIT_DELAY[step];
        } else {
            nextStrike = now + (finisher ? GhoulRules.AOGIRI_C_FINISHER_RECOVERY : GhoulRules.AOGIRI_C_STRIKE_INTERVAL);
            // Rinkaku uses one fixed interval, a longer recovery after the finisher and the short
            // HIT_DELAY table.
            pendingHit = HIT_DELAY[step];
        }
        pendingStep = step;

        // snap the body towards the target as the attack starts
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        // atan2 gives the angle from +X toward +Z, and subtracting 90 turns it into Minecraft yaw,
        // where 0 faces +Z; for example, a target straight along +Z gives atan2(1, 0) = 90 and a
        // yaw of 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        // The body, head and entity yaw are all set so that the facing read by inFront when the
        // hit resolves matches the direction of the attack.
        setYRot(yaw);
        setYHeadRot(yaw);
        setYBodyRot(yaw);

        // Second field is the mask of striking tentacles, none for the bikaku tail, then the
        // per-step animation style.
        PacketDistributor.sendToPlayersTrackingEntity(this,
                new KaguneStrikeAnimPayload(getId(), bikaku ? 0 : TENTACLE_MASK, bikaku ? BIKAKU_STYLES[step] : COMBO_STYLES[step]));
        if (bikaku) {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.SLIME_SQUISH,
                    SoundSource.HOSTILE, 0.7f, 0.5f);
        } else {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_SWEEP,
                    SoundSource.HOSTILE, finisher ? 1.0f : 0.8f, finisher ? 0.5f : 0.75f);
        }
    }

    /** The pending strike lands — apply its geometry and damage. */
    private void resolveHit() {
        // May be null or changed since startStrike; only the cone hits (rinkaku finisher,
        // bikaku sweep) work without a target.
        LivingEntity target = getTarget();
        // A mob that dies before its hit resolves deals no damage.
        if (!isAlive()) {
            return;
        }
        if (bikaku()) {
            resolveBikakuHit(target);
            return;
        }
        boolean finisher = pendingStep == 2;
        // Only the finisher scales the damage, by AOGIRI_C_FINISHER_MULTIPLIER; the other steps
        // deal base damage to one target.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (finisher ? GhoulRules.AOGIRI_C_FINISHER_MULTIPLIER : 1.0f);
        if (finisher) {
            hitCone(GhoulRules.AOGIRI_C_STRIKE_REACH, GhoulRules.AOGIRI_C_FINISHER_HALF_ANGLE, damage, GhoulRules.AOGIRI_C_FINISHER_KNOCKBACK); // the finisher hits everything in the arc
        } else if (target != null && target.isAlive() && inFront(target, GhoulRules.AOGIRI_C_STRIKE_REACH, 70.0)) {
            strike(target, damage, 0.0);
        }
    }

    /** Bikaku combo: wide sweep, knockback thrust, then a long finishing thrust. */
    private void resolveBikakuHit(@Nullable LivingEntity target) {
        // Base attack damage; each step scales it by its own multiplier from GhoulRules.
        float base = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        // The slam step plays the knockback sound and the other steps play the sweep; the
        // finishing thrust uses a lower pitch.
        level().playSound(null, getX(), getY(), getZ(),
                pendingStep == 1 ? SoundEvents.PLAYER_ATTACK_KNOCKBACK : SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.HOSTILE, 0.9f, pendingStep == 2 ? 0.6f : 0.75f);
        switch (pendingStep) {
            case 0 -> hitCone(GhoulRules.AOGIRI_C_BIKAKU_SWEEP_REACH, GhoulRules.AOGIRI_C_BIKAKU_SWEEP_HALF_ANGLE, base * GhoulRules.AOGIRI_C_BIKAKU_SWEEP_MULTIPLIER, 0.0); // wide sweep in front
            case 1 -> {
                // The slam needs the target within 40 degrees of facing; the dust cloud below
                // plays whether or not it connects.
                if (target != null && target.isAlive() && inFront(target, GhoulRules.AOGIRI_C_BIKAKU_SLAM_REACH, 40.0)) {
                    strike(target, base * GhoulRules.AOGIRI_C_BIKAKU_SLAM_MULTIPLIER, GhoulRules.AOGIRI_C_BIKAKU_SLAM_KNOCKBACK);
                }
                if (level() instanceof ServerLevel level) {
                    // Horizontal unit facing vector scaled to 2 blocks, which puts the cloud in
                    // front of the mob.
                    Vec3 f = Vec3.directionFromRotation(0.0F, getYRot()).scale(2.0);
                    level.sendParticles(ParticleTypes.CLOUD,
                            getX() + f.x, getY() + 0.1, getZ() + f.z, 8, 0.5, 0.05, 0.5, 0.02);
                }
            }
            default -> {
                // Step 2, or any other value, uses the narrowest check of 25 degrees.
                if (target != null && target.isAlive() && inFront(target, GhoulRules.AOGIRI_C_BIKAKU_THRUST_REACH, 25.0)) {
                    strike(target, base * GhoulRules.AOGIRI_C_BIKAKU_THRUST_MULTIPLIER, GhoulRules.AOGIRI_C_BIKAKU_THRUST_KNOCKBACK);
                }
            }
        }
    }

    /** Hits every valid entity inside the frontal cone, except other Aogiri ghouls. */
    private void hitCone(double reach, double halfAngle, float damage, double knockback) {
        // The search box reaches one block past the attack reach, and inFront then filters by
        // distance and angle; creative and spectator players and other Aogiri ghouls are never
        // hit.
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class,
                getBoundingBox().inflate(reach + 1.0),
                c -> c != this && c.isAlive() && !(c instanceof AogiriGhoulEntity)
                        && !(c instanceof Player p && (p.isCreative() || p.isSpectator())))) {
            if (inFront(e, reach, halfAngle)) {
                strike(e, damage, knockback);
            }
        }
    }

    private boolean inFront(LivingEntity e, double reach, double halfAngle) {
        // Distance is measured to the target's centre, with the reach extended by half the
        // target's width; for example, reach 3 and width 0.6 give 3.3 blocks.
        double r = reach + e.getBbWidth() * 0.5;
        if (distanceToSqr(e) > r * r || !hasLineOfSight(e)) {
            return false;
        }
        // Both vectors are horizontal, so a height difference does not change the angle.
        Vec3 facing = Vec3.directionFromRotation(0.0F, getYRot());
        Vec3 to = new Vec3(e.getX() - getX(), 0.0, e.getZ() - getZ());
        // A target less than 0.01 blocks away horizontally counts as in front, since a near-zero
        // vector has no usable direction. Otherwise the cosine of the angle must reach
        // cos(halfAngle); for example, a half angle of 70 degrees needs a dot product of about
        // 0.342.
        return to.lengthSqr() < 1.0E-4 || to.normalize().dot(facing) >= Math.cos(Math.toRadians(halfAngle));
    }

    private void strike(LivingEntity e, float damage, double knockback) {
        // When hurt returns false, the damage was refused (for example, during invulnerability
        // ticks), so no knockback, sound or particles follow.
        if (!e.hurt(damageSources().mobAttack(this), damage)) {
            return;
        }
        boolean heavy = knockback > 0.0;
        if (heavy) {
            // push the target away along the facing direction
            double yaw = Math.toRadians(getYRot());
            // LivingEntity.knockback pushes away from the given x and z. Since (sin, -cos) is the
            // reverse of the facing vector (-sin, cos), the target moves along the mob's facing.
            e.knockback(knockback, Math.sin(yaw), -Math.cos(yaw));
        }
        level().playSound(null, e.getX(), e.getY(), e.getZ(), SoundEvents.PLAYER_ATTACK_STRONG,
                SoundSource.HOSTILE, 0.9f, 0.85f);
        if (level() instanceof ServerLevel level) {
            // Heavy hits, meaning those with knockback, send twice as many crit particles.
            level.sendParticles(ParticleTypes.CRIT, e.getX(), e.getY(0.6), e.getZ(),
                    heavy ? 10 : 5, 0.25, 0.25, 0.25, 0.3);
        }
        // Records the victim as the last mob this entity hurt.
        setLastHurtMob(e);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.PLAYER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PLAYER_DEATH;
    }

    public float getVoicePitch() {
        return 0.85f + random.nextFloat() * 0.1f; // slightly deep voice
    }

    // ---- goals ----------------------------------------------------------------------------------

    /**
     * Picks the visible target with the best priority (CCG first, other players second), nearest
     * first on ties, and keeps the current target while it is the mob's last attacker.
     */
    static final class PriorityTargetGoal extends Goal {
        private final AogiriGhoulEntity mob;
        /**
         * canUse decrements this on every call and rescans only when it drops to 0 or below, then
         * waits another 10 to 19 calls.
         */
        private int cooldown;
        /**
         * Chosen in canUse and applied as the target in start.
         */
        private LivingEntity candidate;

        PriorityTargetGoal(AogiriGhoulEntity mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.TARGET));
        }

        private static boolean ignoredPlayer(Player p) {
            // Players for whom AogiriMaskItem.isWearing holds are passed over, just like creative
            // and spectator players.
            return p.isCreative() || p.isSpectator() || AogiriMaskItem.isWearing(p);
        }

        /** Lower is preferred; -1 means not a target. */
        static int priority(LivingEntity e) {
            if (e == null || !e.isAlive()) {
                return -1;
            }
            // Investigator mobs share the top priority with players whose CCG rank counts as a
            // member.
            if (e instanceof CcgInvestigatorEntity) {
                return 0;
            }
            if (e instanceof Player p) {
                if (ignoredPlayer(p)) {
                    return -1;
                }
                return PlayerGhoul.get(p).ccgRank().isMember() ? 0 : 1;
            }
            return -1;
        }

        private LivingEntity find() {
            double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
            LivingEntity best = null;
            int bestPriority = Integer.MAX_VALUE;
            double bestDist = Double.MAX_VALUE;
            // The box reaches only 8 blocks up and down; the squared-distance check then trims it
            // to a sphere of follow range.
            for (LivingEntity e : mob.level().getEntitiesOfClass(LivingEntity.class,
                    mob.getBoundingBox().inflate(range, 8.0, range), c -> c != mob)) {
                int pr = priority(e);
                if (pr < 0) {
                    continue;
                }
                double d = mob.distanceToSqr(e);
                if (d > range * range || !mob.getSensing().hasLineOfSight(e)) {
                    continue;
                }
                // Lower priority wins and distance only breaks ties, so a CCG member 20 blocks
                // away beats an ordinary player 3 blocks away.
                if (pr < bestPriority || pr == bestPriority && d < bestDist) {
                    best = e;
                    bestPriority = pr;
                    bestDist = d;
                }
            }
            return best;
        }

        @Override
        public boolean canUse() {
            if (--cooldown > 0) {
                return false;
            }
            // Resetting before the checks means the scan below runs once per cooldown, whatever it
            // finds.
            cooldown = 10 + mob.getRandom().nextInt(10);
            LivingEntity current = mob.getTarget();
            if (current != null) {
                // Gives slack before dropping a target; for example, a follow range of 32 drops a
                // target beyond 48 blocks.
                double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE) * 1.5;
                boolean retaliating = current == mob.getLastHurtByMob();
                // drop a target that died, left range, or became ignored (unless it attacked us)
                if (!current.isAlive() || mob.distanceToSqr(current) > range * range
                        || (current instanceof Player p && (p.isCreative() || p.isSpectator()))
                        || (!retaliating && priority(current) < 0)) {
                    mob.setTarget(null);
                    current = null;
                }
            }
            candidate = find();
            // No candidate, or the same entity as the current target, means there is nothing to
            // change.
            if (candidate == null || candidate == current) {
                return false;
            }
            if (current == null) {
                return true;
            }
            // never switch away from the mob's last attacker
            if (current == mob.getLastHurtByMob()) {
                return false;
            }
            int currentPriority = priority(current);
            // Switches only for a strictly better priority, so a nearer entity of equal rank never
            // replaces the current target.
            return currentPriority < 0 || priority(candidate) < currentPriority;
        }

        @Override
        public boolean canContinueToUse() {
            // Runs as a one-shot: start sets the target and the goal ends at once, while the
            // target stays on the mob until canUse clears or replaces it.
            return false;
        }

        @Override
        public void start() {
            mob.setTarget(candidate);
        }
    }

    /**
     * Closes in on the target and strikes when in range; backs off and strafes while recovering
     * from a combo finisher.
     */
    static final class KaguneAttackGoal extends Goal {
        private final AogiriGhoulEntity mob;
        /**
         * Countdown to the next path request while chasing.
         */
        private int repath;
        /**
         * Marks the post-finisher strafe, so the first tick after it can stop strafing and repath
         * once.
         */
        private boolean retreating;
        /**
         * Strafe direction, +1 or -1, chosen at random when a retreat starts.
         */
        private float strafeSide = 1f;

        KaguneAttackGoal(AogiriGhoulEntity mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // The same test as canContinueToUse, so a goal stopped for a creative target stays stopped.
            return canContinueToUse();
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = mob.getTarget();
            return target != null && target.isAlive()
                    && !(target instanceof Player p && (p.isCreative() || p.isSpectator()));
        }

        @Override
        public void start() {
            repath = 0;
            mob.setAggressive(true);
        }

        @Override
        public void stop() {
            retreating = false;
            mob.getMoveControl().strafe(0.0F, 0.0F); // never leave the body sliding
            mob.getNavigation().stop();
            mob.setAggressive(false);        // drop the raised arm
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Ticking every tick keeps the strafe reversal chance and the chase countdowns per
            // tick.
            return true;
        }

        @Override
        public void tick() {
            LivingEntity target = mob.getTarget();
            if (target == null) {
                return;
            }
            mob.getLookControl().setLookAt(target, 30.0f, 30.0f);
            double dist = Math.sqrt(mob.distanceToSqr(target));
            boolean sees = mob.getSensing().hasLineOfSight(target);

            // Retreats only while the target is visible; out of sight during recovery the mob
            // chases instead, and canStrike still holds off the next strike until nextStrike.
            if (mob.isRecovering() && sees) {
                // back off and strafe while the finisher's cooldown runs
                if (!retreating) {
                    retreating = true;
                    strafeSide = mob.getRandom().nextBoolean() ? 1f : -1f;
                    mob.getNavigation().stop();
                }
                // About a 1 in 30 chance per tick to reverse the strafe direction.
                if (mob.getRandom().nextInt(30) == 0) {
                    strafeSide = -strafeSide;
                }
                // Backs away only while closer than AOGIRI_C_RETREAT_DISTANCE; further out it
                // strafes sideways alone.
                float back = dist < GhoulRules.AOGIRI_C_RETREAT_DISTANCE ? -GhoulRules.AOGIRI_C_RETREAT_SPEED : 0.0F;
                mob.getMoveControl().strafe(back, strafeSide * GhoulRules.AOGIRI_C_STRAFE_SPEED);
                // Keeps the body within 30 degrees of the head while strafing.
                mob.setYRot(Mth.rotateIfNecessary(mob.getYRot(), mob.getYHeadRot(), 30.0F));
                return; // no chase, no repath — the cooldown gate simply holds off the next cut
            }
            if (retreating) {
                // On the first tick after recovery ends, the strafe is cleared and the repath
                // count is zeroed so the chase paths at once.
                retreating = false;
                mob.getMoveControl().strafe(0.0F, 0.0F);
                repath = 0;
            }

            // chase while far away or out of sight; stand still when close and visible
            if (dist > 2.4 || !sees) {
                if (--repath <= 0) {
                    // Paths are refreshed every 4 to 9 ticks rather than every tick, at 1.15 times
                    // base speed.
                    repath = 4 + mob.getRandom().nextInt(6);
                    mob.getNavigation().moveTo(target, 1.15);
                }
            } else {
                mob.getNavigation().stop();
            }

            // Starting a strike needs sight, the distance from strikeStartRange and the gates in
            // canStrike; startStrike does no range check itself, and reach is checked again when
            // the hit resolves.
            if (sees && dist <= mob.strikeStartRange() && mob.canStrike()) {
                mob.startStrike(target);
            }
        }
    }
}
