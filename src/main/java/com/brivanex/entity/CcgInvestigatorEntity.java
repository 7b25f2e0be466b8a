package com.brivanex.entity;

import com.brivanex.data.GhoulRules;
import com.brivanex.data.KaguneExposure;
import com.brivanex.data.QuinqueCombat;
import com.brivanex.item.ModItems;
import com.brivanex.item.QuinqueItem;
import com.brivanex.network.KaguneStrikeAnimPayload;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * CCG rank 3 investigator: a human with a drawn karasuba who hunts Aogiri ghouls and anyone with
 * an exposed kagune, using the quinque's three-step combo (two sweeps, then a lunge).
 */
public class CcgInvestigatorEntity extends PathfinderMob {
    /** Step 0 to 2 of the last strike; -1 before the first. */
    private int comboStep = -1;
    /** Far in the past so the first strike always starts the combo at step 0. */
    private long lastStrike = -4611686018427387904L;
    /**
     * Starts at 0, so the first strike is allowed at once.
     */
    private long nextStrike;

    public CcgInvestigatorEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.xpReward = 5;
        ItemStack karasuba = new ItemStack(ModItems.KARASUBA.get());
        QuinqueItem.setDeployed(karasuba, true);
        setItemSlot(EquipmentSlot.MAINHAND, karasuba);
    }

    /** Quinque base damage as its attack: sweeps deal it as is, the lunge 1.6 times it. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, GhoulRules.CCG_RANK3_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, GhoulRules.CCG_RANK3_SPEED)
                .add(Attributes.FOLLOW_RANGE, GhoulRules.CCG_RANK3_FOLLOW_RANGE)
                .add(Attributes.ATTACK_DAMAGE, GhoulRules.QUINQUE_BASE_DAMAGE);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new QuinqueAttackGoal(this));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new GhoulTargetGoal(this));
    }

    /** Aogiri ghouls, hidden or not, and any entity whose kagune is out. */
    static boolean isGhoulTarget(LivingEntity e) {
        // && binds tighter than ||, so the alive test covers only the Aogiri case; exposure is
        // taken from KaguneExposure as it is.
        return e instanceof AogiriGhoulEntity && e.isAlive() || KaguneExposure.isExposed(e);
    }

    // ---- melee ----------------------------------------------------------------------------------

    boolean canStrike() {
        return level().getGameTime() >= nextStrike;
    }

    /**
     * One strike of the combo, landing at once: a strike soon after the last continues the combo,
     * and the third step is the lunge, followed by the finisher recovery.
     */
    void strike(LivingEntity target) {
        long now = level().getGameTime();
        // The window counts from the earliest allowed follow-up. A strike up to window + interval
        // ticks after the last one continues the combo; one tick later restarts it at step 0.
        boolean continues = now - lastStrike
                <= GhoulRules.KAGUNE_COMBO_WINDOW_TICKS + GhoulRules.CCG_RANK3_STRIKE_INTERVAL;
        // After the lunge (step 2) the combo wraps back to step 0.
        int step = continues ? (comboStep + 1) % 3 : 0;
        boolean lunge = step == 2;
        comboStep = step;
        lastStrike = now;
        // After the lunge comes the longer finisher recovery; sweeps wait only the normal
        // interval.
        nextStrike = now + (lunge ? GhoulRules.CCG_RANK3_FINISHER_RECOVERY : GhoulRules.CCG_RANK3_STRIKE_INTERVAL);

        // Mask 0 with the quinque styles, as a CCG player's own strikes are sent.
        PacketDistributor.sendToPlayersTrackingEntity(this,
                new KaguneStrikeAnimPayload(getId(), 0, QuinqueCombat.STYLE_BASE + step));
        // A null player sends the sound to everyone nearby, including the target.
        level().playSound(null, getX(), getY(), getZ(),
                lunge ? SoundEvents.PLAYER_ATTACK_STRONG : SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.NEUTRAL, 0.8f, lunge ? 0.9f : 1.2f);

        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE)
                * (lunge ? GhoulRules.QUINQUE_THRUST_DAMAGE_MULTIPLIER : GhoulRules.QUINQUE_SLASH_DAMAGE_MULTIPLIER);
        // Knockback and the last-hurt record apply only when the damage actually lands.
        if (target.hurt(damageSources().mobAttack(this), damage)) {
            if (lunge) {
                // pushed straight away from the investigator
                target.knockback(GhoulRules.QUINQUE_THRUST_KNOCKBACK, getX() - target.getX(), getZ() - target.getZ());
            }
            setLastHurtMob(target);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.PLAYER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PLAYER_DEATH;
    }

    // ---- goals ----------------------------------------------------------------------------------

    /**
     * Picks the nearest visible ghoul target, and drops a target that died, ran out of range or
     * hid its kagune, unless it is the one that hurt the investigator last.
     */
    static final class GhoulTargetGoal extends Goal {
        private final CcgInvestigatorEntity mob;
        private int cooldown;
        private LivingEntity candidate;

        GhoulTargetGoal(CcgInvestigatorEntity mob) {
            this.mob = mob;
            setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            // The first call drops cooldown to -1 and scans at once. After that, a scan runs every
            // 10 to 19 calls.
            if (--cooldown > 0) {
                return false;
            }
            cooldown = 10 + mob.getRandom().nextInt(10);
            double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
            LivingEntity current = mob.getTarget();
            if (current != null) {
                // The target is kept up to 1.5 times the follow range, compared squared; a follow
                // range of 32 keeps a target to 48 blocks.
                double keep = range * 1.5;
                if (!current.isAlive() || mob.distanceToSqr(current) > keep * keep
                        || (current instanceof Player p && (p.isCreative() || p.isSpectator()))
                        || (current != mob.getLastHurtByMob() && !isGhoulTarget(current))) {
                    mob.setTarget(null);
                } else {
                    // Returning false leaves the current target in place without restarting this
                    // goal.
                    return false; // keep fighting the current one
                }
            }
            candidate = null;
            // Starting at range squared drops anything in the box but beyond the follow range,
            // such as at the box corners.
            double best = range * range;
            for (LivingEntity e : mob.level().getEntitiesOfClass(LivingEntity.class,
                    mob.getBoundingBox().inflate(range, 8.0, range), c -> c != mob && isGhoulTarget(c))) {
                double d = mob.distanceToSqr(e);
                // With <, a later entity at the same distance replaces the earlier one.
                if (d <= best && mob.getSensing().hasLineOfSight(e)) {
                    candidate = e;
                    best = d;
                }
            }
            return candidate != null;
        }

        @Override
        public boolean canContinueToUse() {
            // The goal only hands over the target in start and ends at once; the target stays set
            // afterwards.
            return false;
        }

        @Override
        public void start() {
            mob.setTarget(candidate);
        }
    }

    /** Closes in on the target and strikes whenever it is in reach and the last strike allows. */
    static final class QuinqueAttackGoal extends Goal {
        private final CcgInvestigatorEntity mob;
        private int repath;

        QuinqueAttackGoal(CcgInvestigatorEntity mob) {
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
            mob.getNavigation().stop();
            mob.setAggressive(false);
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Ticking every tick makes repath and the strike timing count real game ticks.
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
            // Keeps moving until within 2.4 blocks with a clear line of sight, repathing every 4
            // to 9 ticks.
            if (dist > 2.4 || !sees) {
                if (--repath <= 0) {
                    repath = 4 + mob.getRandom().nextInt(6);
                    mob.getNavigation().moveTo(target, 1.15);
                }
            } else {
                mob.getNavigation().stop();
            }
            // The strike lands on the spot, so reach, line of sight and the cooldown are all
            // checked here.
            if (sees && dist <= GhoulRules.CCG_RANK3_STRIKE_START && mob.canStrike()) {
                mob.strike(target);
            }
        }
    }
}
