// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity: not the real class.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

	private int id = ENTITY_COUNTER.incrementAndGet();
	private final EntityType<?> type;
	private Level level;
	protected final RandomSource random = RandomSource.create();
	protected UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	public float yRotO, xRotO;
	public double xo, yo, zo;
	private AABB bb;
	private EntityDimensions dimensions;
	public int tickCount;
	public int invulnerableTime;
	public float fallDistance;
	protected boolean onGround, noGravity, invulnerable, invisible, shiftKeyDown;
	private RemovalReason removalReason;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.getDimensions();
		this.bb = dimensions.makeBoundingBox(0, 0, 0);
		defineSynchedData(new SynchedEntityData.Builder());
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {}
	protected abstract void readAdditionalSaveData(CompoundTag tag);
	protected abstract void addAdditionalSaveData(CompoundTag tag);

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public EntityType<?> getType() { return type; }
	public Level level() { return level; }
	public RandomSource getRandom() { return random; }
	/**
	 * Returns one shared instance whatever the level, unlike Minecraft, which takes the damage
	 * sources from the entity's level.
	 */
	public DamageSources damageSources() { return DamageSources.INSTANCE; }
	public Component getName() { return Component.translatable(type.getDescriptionId()); }
	public Component getDisplayName() { return getName(); }
	public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

	public Vec3 position() { return position; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public double getY(double scale) { return position.y + getBbHeight() * scale; }
	public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
	public Vec3 getPosition(float partialTick) {
		return new Vec3(xo + (getX() - xo) * partialTick, yo + (getY() - yo) * partialTick, zo + (getZ() - zo) * partialTick);
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
		bb = dimensions.makeBoundingBox(x, y, z);
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		xo = x;
		yo = y;
		zo = z;
		setYRot(yRot);
		setXRot(xRot);
		yRotO = yRot;
		xRotO = xRot;
	}

	public float getYRot() { return yRot; }
	public void setYRot(float r) { if (Float.isFinite(r)) yRot = r; }
	public float getXRot() { return xRot; }
	public void setXRot(float r) { if (Float.isFinite(r)) xRot = Math.max(-90, Math.min(90, r)) % 360.0F; }
	public float getYHeadRot() { return 0; }
	public void setYHeadRot(float r) {}
	public void setYBodyRot(float r) {}

	protected final Vec3 calculateViewVector(float xRot, float yRot) {
		double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
		return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
	}

	/**
	 * The partialTick is ignored in this stub, unlike Minecraft, which blends the previous and
	 * current rotation by it.
	 */
	public Vec3 getViewVector(float partialTick) { return calculateViewVector(xRot, yRot); }
	public Vec3 getLookAngle() { return getViewVector(1.0F); }
	public float getEyeHeight() { return dimensions.eyeHeight(); }
	public double getEyeY() { return position.y + getEyeHeight(); }
	public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

	public double distanceToSqr(double x, double y, double z) {
		double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Entity e) { return distanceToSqr(e.getX(), e.getY(), e.getZ()); }
	public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

	public AABB getBoundingBox() { return bb; }
	public float getBbWidth() { return dimensions.width(); }
	public float getBbHeight() { return dimensions.height(); }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
	public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
	public boolean onGround() { return onGround; }
	public void setOnGround(boolean g) { onGround = g; }
	public boolean isNoGravity() { return noGravity; }

	/**
	 * Unlike Minecraft's move, which takes a mover type and resolves collisions against block
	 * shapes with step-up, this stub moves along y, then x, then z, and bisects ten times to find
	 * the largest free fraction of a blocked axis.
	 */
	public void move(Vec3 v) {
		double[] d = {v.x, v.y, v.z};
		for (int axis : new int[] {1, 0, 2}) {
			if (d[axis] == 0) continue;
			double lo = 0, hi = 1;
			if (!free(axis, d[axis])) {
				for (int i = 0; i < 10; i++) { double m = (lo + hi) / 2; if (free(axis, d[axis] * m)) lo = m; else hi = m; }
				if (axis == 1) { onGround = d[1] < 0; fallDistance = 0; }
				Vec3 dm = deltaMovement;
				deltaMovement = new Vec3(axis == 0 ? 0 : dm.x, axis == 1 ? 0 : dm.y, axis == 2 ? 0 : dm.z);
			} else {
				lo = 1;
				if (axis == 1) { onGround = false; if (d[1] < 0) fallDistance -= (float) d[1]; }
			}
			double s = d[axis] * lo;
			setPos(getX() + (axis == 0 ? s : 0), getY() + (axis == 1 ? s : 0), getZ() + (axis == 2 ? s : 0));
		}
	}

	private boolean free(int axis, double s) {
		return level.noCollision(this, bb.move(axis == 0 ? s : 0, axis == 1 ? s : 0, axis == 2 ? s : 0));
	}

	public boolean isAlive() { return !isRemoved(); }
	public boolean isRemoved() { return removalReason != null; }
	public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
	public void discard() { remove(RemovalReason.DISCARDED); }
	public void kill() { remove(RemovalReason.KILLED); }
	public void onClientRemoval() {}
	public boolean isSpectator() { return false; }
	public boolean isPickable() { return false; }
	public boolean isAttackable() { return true; }
	public float getPickRadius() { return 0.0F; }
	public boolean isInvisible() { return invisible; }
	public boolean isInvulnerable() { return invulnerable; }
	public boolean isPassenger() { return false; }
	/**
	 * Always false in this stub, unlike Minecraft, which tracks whether the entity is touching
	 * water.
	 */
	public boolean isInWater() { return false; }
	public boolean isVisuallySwimming() { return false; }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean s) { shiftKeyDown = s; }
	/**
	 * Follows the shift key in this stub, unlike Minecraft, which checks for the crouching pose.
	 */
	public boolean isCrouching() { return shiftKeyDown; }

	public boolean isInvulnerableTo(DamageSource source) {
		// Damage type tags are not checked in this stub, unlike Minecraft, where tags such as
		// bypassing invulnerability, and fire damage against fire-immune entities, also count.
		return isRemoved() || invulnerable && !(source.getEntity() instanceof Player p && p.isCreative());
	}

	public boolean hurt(DamageSource source, float amount) { return false; }

	public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
	public void sendSystemMessage(Component message) {}
	public void startSeenByPlayer(ServerPlayer player) {}

	public void tick() { baseTick(); }

	public void baseTick() {
		tickCount++;
		xo = getX();
		yo = getY();
		zo = getZ();
		yRotO = yRot;
		xRotO = xRot;
		if (invulnerableTime > 0) invulnerableTime--;
		// Uses a fixed floor of -128 in this stub, unlike Minecraft, which discards below the
		// level's minimum build height less 64.
		if (getY() < -128) discard();
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		tag.put("Pos", list(DoubleTag.valueOf(getX()), DoubleTag.valueOf(getY()), DoubleTag.valueOf(getZ())));
		tag.put("Motion", list(DoubleTag.valueOf(deltaMovement.x), DoubleTag.valueOf(deltaMovement.y), DoubleTag.valueOf(deltaMovement.z)));
		tag.put("Rotation", list(FloatTag.valueOf(yRot), FloatTag.valueOf(xRot)));
		tag.putBoolean("Invulnerable", invulnerable);
		tag.putUUID("UUID", uuid);
		CompoundTag att = serializeAttachments();
		if (att != null) tag.put("neoforge:attachments", att);
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		ListTag p = tag.getList("Pos", 6), m = tag.getList("Motion", 6), r = tag.getList("Rotation", 5);
		if (m.size() == 3) setDeltaMovement(d(m, 0), d(m, 1), d(m, 2));
		if (p.size() == 3) moveTo(d(p, 0), d(p, 1), d(p, 2), r.size() == 2 ? (float) d(r, 0) : 0, r.size() == 2 ? (float) d(r, 1) : 0);
		invulnerable = tag.getBoolean("Invulnerable");
		if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
		if (tag.contains("neoforge:attachments")) deserializeAttachments(tag.getCompound("neoforge:attachments"));
		readAdditionalSaveData(tag);
	}

	private static ListTag list(net.minecraft.nbt.Tag... tags) {
		ListTag l = new ListTag();
		for (net.minecraft.nbt.Tag t : tags) l.add(t);
		return l;
	}

	private static double d(ListTag l, int i) { return ((NumericTag) l.get(i)).getAsDouble(); }

	public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER }
}
