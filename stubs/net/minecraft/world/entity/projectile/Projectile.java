// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.Projectile: not the real class.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
	@Nullable private Entity owner;
	private boolean leftOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

	public void setOwner(@Nullable Entity owner) { this.owner = owner; }
	@Nullable public Entity getOwner() { return owner; }
	protected double getDefaultGravity() { return 0.0; }
	public final double getGravity() { return isNoGravity() ? 0.0 : getDefaultGravity(); }

	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		double s = 0.01 * inaccuracy; // the stand-in's own spread per point of inaccuracy
		Vec3 v = new Vec3(x, y, z).normalize()
				.add(s * (random.nextDouble() - random.nextDouble()), s * (random.nextDouble() - random.nextDouble()),
						s * (random.nextDouble() - random.nextDouble()))
				.scale(velocity);
		setDeltaMovement(v);
		setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
		setXRot((float) Math.toDegrees(Math.atan2(v.y, Math.sqrt(v.x * v.x + v.z * v.z))));
		yRotO = getYRot();
		xRotO = getXRot();
	}

	protected boolean canHitEntity(Entity e) {
		return !e.isSpectator() && e.isAlive() && e.isPickable() && (leftOwner || e != owner);
	}

	@Override
	public void tick() {
		if (!leftOwner) leftOwner = owner == null || !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox().expandTowards(getDeltaMovement()));
		super.tick();
	}

	protected HitResult findHit() {
		Vec3 from = position(), to = from.add(getDeltaMovement());
		HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
		double best = Double.MAX_VALUE;
		for (Entity e : level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0), this::canHitEntity)) {
			AABB box = e.getBoundingBox().inflate(0.3);
			Optional<Vec3> at = box.contains(from) ? Optional.of(from) : box.clip(from, to);
			if (at.isPresent() && from.distanceToSqr(at.get()) < best) {
				best = from.distanceToSqr(at.get());
				hit = new EntityHitResult(e, at.get());
			}
		}
		return hit;
	}

	protected void onHit(HitResult result) {
		if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
		else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
	}

	protected void onHitEntity(EntityHitResult result) {}
	/**
	 * Empty here; the game's version calls the hit block state's onProjectileHit.
	 */
	protected void onHitBlock(BlockHitResult result) {}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (owner != null) tag.putUUID("Owner", owner.getUUID());
		tag.putBoolean("LeftOwner", leftOwner);
	}

	/**
	 * Only LeftOwner is read back; unlike the game, the saved Owner UUID is not restored, so a
	 * reloaded projectile has no owner.
	 */
	@Override
	protected void readAdditionalSaveData(CompoundTag tag) { leftOwner = tag.getBoolean("LeftOwner"); }
}
