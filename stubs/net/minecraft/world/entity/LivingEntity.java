// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity: not the real class.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes;
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	protected float lastHurt;
	protected boolean dead;
	public int hurtTime, deathTime, swingTime;
	public boolean swinging;
	public float yBodyRot, yBodyRotO, yHeadRot;
	@Nullable private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	protected int lastHurtByPlayerTime;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
		if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
		attributes = new AttributeMap(supplier, this::onAttributeUpdated);
		setHealth(getMaxHealth());
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		// Only four attributes in this stub, unlike Minecraft, which also adds others such as
		// armor toughness, step height and gravity.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
				.add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
	}

	protected void onAttributeUpdated(AttributeInstance i) {
		if (i.getAttribute() == Attributes.MAX_HEALTH && getHealth() > getMaxHealth()) setHealth(getMaxHealth());
	}

	@Nullable public AttributeInstance getAttribute(Holder<Attribute> a) { return attributes.getInstance(a); }
	public double getAttributeValue(Holder<Attribute> a) { return attributes.getValue(a); }
	public double getAttributeBaseValue(Holder<Attribute> a) { return attributes.getBaseValue(a); }
	public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
	public float getHealth() { return health; }
	public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
	public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
	/**
	 * Uses the fell-out-of-world source in this stub, unlike Minecraft, which uses the generic
	 * kill source.
	 */
	@Override public void kill() { hurt(damageSources().fellOutOfWorld(), Float.MAX_VALUE); }
	public boolean isDeadOrDying() { return getHealth() <= 0; }
	@Override public boolean isAlive() { return !isRemoved() && getHealth() > 0; }
	public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
	@Override public boolean isPickable() { return !isRemoved(); }
	public boolean canBeSeenAsEnemy() { return !isInvulnerable() && !isSpectator(); }
	public boolean canAttack(LivingEntity target) { return target.canBeSeenAsEnemy(); }
	public boolean isFallFlying() { return false; }

	@Override public float getYHeadRot() { return yHeadRot; }
	@Override public void setYHeadRot(float r) { yHeadRot = r; }
	@Override public void setYBodyRot(float r) { yBodyRot = r; }
	public float getVoicePitch() { return (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F; }
	@Nullable protected SoundEvent getHurtSound(DamageSource source) { return null; }
	@Nullable protected SoundEvent getDeathSound() { return null; }

	private void sound(@Nullable SoundEvent s) {
		if (s != null) level().playSound(null, getX(), getY(), getZ(), s, getSoundSource(), 1.0F, getVoicePitch());
	}

	@Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
	public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
	public void setLastHurtByMob(@Nullable LivingEntity e) { lastHurtByMob = e; lastHurtByMobTimestamp = tickCount; }
	public void setLastHurtMob(Entity e) {}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
		LivingIncomingDamageEvent ev = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
		if (ev.isCanceled()) return false;
		amount = ev.getAmount();
		boolean full = true;
		if (invulnerableTime > 10) {
			if (amount <= lastHurt) return false;
			actuallyHurt(source, amount - lastHurt);
			lastHurt = amount;
			full = false;
		} else {
			lastHurt = amount;
			invulnerableTime = 20;
			actuallyHurt(source, amount);
			hurtTime = 10;
		}
		Entity attacker = source.getEntity();
		if (attacker instanceof LivingEntity l) setLastHurtByMob(l);
		if (attacker instanceof Player) lastHurtByPlayerTime = 100;
		if (full) {
			Vec3 from = source.getSourcePosition();
			if (source.getDirectEntity() instanceof Projectile p) {
				knockback(0.4, -p.getDeltaMovement().x, -p.getDeltaMovement().z);
			} else if (from != null) {
				knockback(0.4, from.x - getX(), from.z - getZ());
			}
		}
		if (isDeadOrDying()) {
			sound(getDeathSound());
			die(source);
		} else if (full) {
			sound(getHurtSound(source));
		}
		return true;
	}

	/**
	 * Plain subtraction in this stub, unlike Minecraft, which first reduces the amount by armor,
	 * effects and absorption.
	 */
	protected void actuallyHurt(DamageSource source, float amount) {
		if (!isInvulnerableTo(source) && amount != 0) setHealth(getHealth() - amount);
	}

	public void knockback(double strength, double x, double z) {
		LivingKnockBackEvent ev = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
		if (ev.isCanceled()) return;
		strength = ev.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
		x = ev.getRatioX();
		z = ev.getRatioZ();
		if (strength <= 0) return;
		while (x * x + z * z < 1.0E-5) {
			x = (Math.random() - Math.random()) * 0.01;
			z = (Math.random() - Math.random()) * 0.01;
		}
		Vec3 v = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
		setDeltaMovement(v.x / 2 - push.x, onGround() ? Math.min(0.4, v.y / 2 + strength) : v.y, v.z / 2 - push.z);
	}

	/**
	 * The drops list starts empty and no loot table is rolled, unlike Minecraft, which fills the
	 * drops from loot and equipment.
	 */
	public void die(DamageSource source) {
		if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
		if (isRemoved() || dead) return;
		dead = true;
		if (!level().isClientSide) {
			List<ItemEntity> drops = new ArrayList<>();
			LivingDropsEvent ev = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
			if (!ev.isCanceled()) for (ItemEntity e : ev.getDrops()) level().addFreshEntity(e);
		}
	}

	public boolean hasLineOfSight(Entity e) {
		if (e.level() != level()) return false;
		Vec3 from = getEyePosition(), to = e.getEyePosition();
		if (to.distanceTo(from) > 128) return false;
		return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
	}

	public boolean addEffect(MobEffectInstance e) { return addEffect(e, null); }

	/**
	 * canBeAffected is not consulted in this stub, unlike Minecraft, where an entity immune to the
	 * effect rejects it.
	 */
	public boolean addEffect(MobEffectInstance e, @Nullable Entity source) {
		MobEffectEvent.Applicable ev = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, e));
		if (ev.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) return false;
		MobEffectInstance old = activeEffects.get(e.getEffect());
		if (old == null) activeEffects.put(e.getEffect(), old = e);
		else if (!old.update(e)) return false;
		old.getEffect().value().addAttributeModifiers(attributes, old.getAmplifier());
		return true;
	}

	@Nullable public MobEffectInstance getEffect(Holder<MobEffect> e) { return activeEffects.get(e); }

	public boolean removeEffect(Holder<MobEffect> e) {
		MobEffectInstance old = activeEffects.remove(e);
		if (old != null) e.value().removeAttributeModifiers(attributes);
		return old != null;
	}

	protected void tickEffects() {
		for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) if (!e.tick(this)) removeEffect(e.getEffect());
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
	public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
	public void setItemInHand(InteractionHand hand, ItemStack s) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); }
	public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
	public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
	public boolean hasInfiniteMaterials() { return false; }

	public void swing(InteractionHand hand) { swinging = true; swingTime = 0; }

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (stack.isEmpty() || isUsingItem()) return;
		LivingEntityUseItemEvent.Start ev = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this)));
		if (ev.isCanceled() || ev.getDuration() < 0) return;
		useItem = stack;
		useItemRemaining = ev.getDuration();
		usedHand = hand;
	}

	public boolean isUsingItem() { return !useItem.isEmpty(); }
	public ItemStack getUseItem() { return useItem; }
	public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
	public void releaseUsingItem() { stopUsingItem(); }

	protected void updatingUsingItem() {
		if (!isUsingItem()) return;
		if (getItemInHand(usedHand) != useItem) stopUsingItem();
		else if (--useItemRemaining <= 0 && !level().isClientSide) completeUsingItem();
	}

	protected void completeUsingItem() {
		if (!isUsingItem()) return;
		ItemStack before = useItem.copy();
		ItemStack result = useItem.finishUsingItem(level(), this);
		LivingEntityUseItemEvent.Finish ev = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, before, useItemRemaining, result));
		result = ev.getResultStack();
		if (result != useItem) setItemInHand(usedHand, result);
		stopUsingItem();
	}

	@Override
	public void tick() {
		yBodyRotO = yBodyRot;
		super.tick();
		if (!level().isClientSide) tickEffects();
		if (hurtTime > 0) hurtTime--;
		if (isDeadOrDying() && ++deathTime >= 20 && !(this instanceof Player) && !level().isClientSide) remove(RemovalReason.KILLED);
		if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) setLastHurtByMob(null);
		if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
		if (swinging && ++swingTime >= 6) { swinging = false; swingTime = 0; }
		updatingUsingItem();
		if (!isDeadOrDying()) aiStep();
	}

	public void aiStep() {
		if (!level().isClientSide) serverAiStep();
		travel();
	}

	protected void serverAiStep() {}

	protected void travel() {
		move(getDeltaMovement());
		Vec3 v = getDeltaMovement();
		// Fixed ground friction in this stub, unlike Minecraft, which uses the friction of the
		// block underfoot and applies movement input.
		double f = onGround() ? 0.546 : 0.91;
		double vx = Math.abs(v.x * f) < 0.003 ? 0 : v.x * f, vz = Math.abs(v.z * f) < 0.003 ? 0 : v.z * f;
		setDeltaMovement(vx, ((isNoGravity() ? 0 : -0.08) + v.y) * 0.98, vz);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// Only health and death time are saved in this stub, unlike Minecraft, which also saves
		// active effects, attributes and other state.
		tag.putFloat("Health", getHealth());
		tag.putInt("DeathTime", deathTime);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
		deathTime = tag.getInt("DeathTime");
	}
}
