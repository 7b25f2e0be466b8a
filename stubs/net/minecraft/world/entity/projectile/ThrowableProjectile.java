// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.ThrowableProjectile: not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		setPos(x, y, z);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
		this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
		setOwner(shooter);
	}

	@Override protected double getDefaultGravity() { return 0.03; }

	@Override
	public void tick() {
		super.tick();
		HitResult hit = findHit();
		if (hit.getType() != HitResult.Type.MISS && !level().isClientSide) onHit(hit);
		if (isRemoved()) return;
		Vec3 v = getDeltaMovement();
		setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
		// Drag is always 0.99 here; the game uses 0.8 in water.
		setDeltaMovement(v.x * 0.99, v.y * 0.99 - getGravity(), v.z * 0.99);
	}
}
