// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.item.ItemEntity: not the real class.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack: falls, and is gone after 6000 ticks (stand-in: nobody picks it up). */
public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int age, pickupDelay;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setYRot(random.nextFloat() * 360.0F);
		setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
		item = stack;
	}

	public ItemStack getItem() { return item; }
	public void setDefaultPickUpDelay() { pickupDelay = 10; }
	public void setPickUpDelay(int d) { pickupDelay = d; }

	@Override
	public void tick() {
		super.tick();
		if (item.isEmpty()) { discard(); return; }
		// Unlike the real entity, a delay of 32767, meaning no pickup, still counts down here.
		if (pickupDelay > 0) pickupDelay--;
		setDeltaMovement(getDeltaMovement().add(0, isNoGravity() ? 0 : -0.04, 0));
		move(getDeltaMovement());
		double f = onGround() ? 0.98 * 0.6 : 0.98;
		setDeltaMovement(getDeltaMovement().x * f, getDeltaMovement().y * 0.98, getDeltaMovement().z * f);
		if (++age >= 6000) discard();
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// The stack is not saved, unlike the real entity.
		tag.putInt("Age", age);
		tag.putInt("PickupDelay", pickupDelay);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		age = tag.getInt("Age");
		pickupDelay = tag.getInt("PickupDelay");
	}
}
