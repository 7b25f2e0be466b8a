package com.brivanex.entity;

import com.brivanex.data.KaguneCombat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * An RC shard fired by an ukaku kagune. It flies straight, hurts the first living entity in its
 * path (never its owner) as the owner's projectile, and is gone after any hit or after
 * {@link #LIFETIME} ticks.
 */
public class RcShardEntity extends ThrowableProjectile {
    /** At 2.4 blocks a tick, 30 ticks carry a shard well past the 48-block aim point. */
    private static final int LIFETIME = 30;

    private float damage;
    /** Strength of the owner's hit feedback (particles and view shake) when the shard lands. */
    private float feedback;

    /**
     * Used by the entity type factory, for example when a shard is loaded. Damage and feedback
     * stay 0 until readAdditionalSaveData fills them.
     */
    public RcShardEntity(EntityType<? extends RcShardEntity> type, Level level) {
        super(type, level);
    }

    public RcShardEntity(Level level, LivingEntity owner, float damage, float feedback) {
        super(ModEntities.RC_SHARD.get(), owner, level);
        this.damage = damage;
        this.feedback = feedback;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Nothing to sync: damage and feedback only matter on the server.
    }

    /** No gravity: the shard keeps the line it was shot along. */
    @Override
    protected double getDefaultGravity() {
        return 0.0;
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server removes the shard, and the client copy follows that removal. The test is
        // > 30, so a shard lives through tick 31.
        if (!level().isClientSide && tickCount > LIFETIME) {
            discard();
        }
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // The owner test keeps a shard from hitting the one who fired it, even while it still
        // overlaps the owner just after launch.
        return entity instanceof LivingEntity && entity != getOwner() && super.canHitEntity(entity);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        Entity owner = getOwner();
        // Like the kagune's own hits, a shard lands even on a target that a shard just hit;
        // the feedback only follows a hurt that landed.
        target.invulnerableTime = 0;
        // hurt returns false when the hit does not land, and then no feedback is sent. A mob
        // owner, or none at all, still deals the damage.
        if (target.hurt(damageSources().thrown(this, owner), damage) && owner instanceof ServerPlayer player) {
            KaguneCombat.hitFeedback(player, target, feedback);
        }
    }

    /** Any hit, on an entity or a block, ends the shard. */
    @Override
    protected void onHit(HitResult result) {
        // super dispatches to onHitEntity or onHitBlock first, so the damage is dealt before the
        // shard is discarded.
        super.onHit(result);
        if (!level().isClientSide) {
            discard();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // These keys must match readAdditionalSaveData. A save without them reads back 0 damage
        // and 0 feedback.
        tag.putFloat("Damage", damage);
        tag.putFloat("Feedback", feedback);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        damage = tag.getFloat("Damage");
        feedback = tag.getFloat("Feedback");
    }
}
