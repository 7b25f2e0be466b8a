// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Player: not the real class.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory();
	protected FoodData foodData = new FoodData();
	/** Stand-in: chat and action-bar lines this player got (sendSystemMessage, displayClientMessage). */
	public List<Component> messages = new ArrayList<>();
	/** Stand-in game mode: survival unless one of these is set. */
	public boolean creative, spectator;

	public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = profile;
		setUUID(profile.getId());
		moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
		yHeadRot = yBodyRot = yRot;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
	}

	public GameProfile getGameProfile() { return gameProfile; }
	@Override public Component getName() { return Component.literal(gameProfile.getName()); }
	public Inventory getInventory() { return inventory; }
	public FoodData getFoodData() { return foodData; }
	public boolean isCreative() { return creative; }
	@Override public boolean isSpectator() { return spectator; }
	@Override public boolean hasInfiniteMaterials() { return isCreative(); }
	@Override public boolean canBeSeenAsEnemy() { return !isCreative() && super.canBeSeenAsEnemy(); }
	@Override public boolean isPickable() { return !isSpectator() && super.isPickable(); }
	@Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

	public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
	@Override public void sendSystemMessage(Component message) { messages.add(message); }

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.offhand.get(0);
			case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack s) {
		switch (slot) {
			case MAINHAND -> inventory.setItem(inventory.selected, s);
			case OFFHAND -> inventory.offhand.set(0, s);
			case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), s);
		}
	}

	public void causeFoodExhaustion(float e) { if (!isCreative() && !level().isClientSide) foodData.addExhaustion(e); }
	public boolean canEat(boolean alwaysEdible) { return isCreative() || alwaysEdible || foodData.needsFood(); }

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Only creative or spectator players are spared here, unless the damage is out_of_world;
		// the game instead checks ability invulnerability against bypassing damage types and
		// scales mob damage by difficulty.
		if ((isCreative() || isSpectator()) && !"out_of_world".equals(source.getMsgId())) return false;
		return super.hurt(source, amount);
	}

	@Override
	protected void actuallyHurt(DamageSource source, float amount) {
		super.actuallyHurt(source, amount);
		causeFoodExhaustion(source.type().exhaustion());
	}

	protected int attackStrengthTicker = 100;

	public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }
	public float getCurrentItemAttackStrengthDelay() { return (float) (20.0 / getAttributeValue(Attributes.ATTACK_SPEED)); }
	public float getAttackStrengthScale(float partialTick) {
		return Math.max(0F, Math.min(1F, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay()));
	}

	public InteractionResult interactOn(Entity e, InteractionHand hand) {
		return isSpectator() ? InteractionResult.PASS : e.interact(this, hand);
	}

	/**
	 * Damage is only the base attack scaled by charge: no crits, sweeps, knockback or
	 * enchantments, and unlike the game the attack-strength ticker is not reset here.
	 */
	public void attack(Entity target) {
		if (!target.isAttackable()) return;
		float scale = getAttackStrengthScale(0.5F);
		float dmg = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + scale * scale * 0.8F);
		if (dmg > 0 && target.hurt(damageSources().playerAttack(this), dmg)) {
			setLastHurtMob(target);
			causeFoodExhaustion(0.1F);
		}
	}

	@Nullable
	public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
		if (stack.isEmpty()) return null;
		ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copy());
		e.setPickUpDelay(40);
		// A random throw gets no velocity here; the game gives it a random outward spread.
		if (!throwRandomly) e.setDeltaMovement(getLookAngle().scale(0.3).add(0, 0.1, 0));
		stack.setCount(0);
		if (!level().isClientSide) level().addFreshEntity(e);
		return e;
	}

	@Override
	public void tick() {
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		yBodyRot = getYRot();
		attackStrengthTicker++;
		super.tick();
		if (!level().isClientSide) foodData.tick(this);
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		foodData.addAdditionalSaveData(tag);
		tag.putInt("SelectedItemSlot", inventory.selected);
		tag.putBoolean("standin:creative", creative);
		tag.putBoolean("standin:spectator", spectator);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		foodData.readAdditionalSaveData(tag);
		inventory.selected = tag.getInt("SelectedItemSlot");
		creative = tag.getBoolean("standin:creative");
		spectator = tag.getBoolean("standin:spectator");
	}
}
