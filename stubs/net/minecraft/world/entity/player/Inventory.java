// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory: not the real class.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

/**
 * Built without a player, unlike the game's Inventory, so add has no creative case: what does not
 * fit stays in the argument and false is returned.
 */
public class Inventory {
	public static final int SLOT_OFFHAND = 40;
	public final List<ItemStack> items = list(36), armor = list(4), offhand = list(1);
	public int selected;

	private static List<ItemStack> list(int n) {
		ItemStack[] a = new ItemStack[n];
		Arrays.fill(a, ItemStack.EMPTY);
		return Arrays.asList(a);
	}

	public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }
	public int getContainerSize() { return 41; }

	public ItemStack getItem(int slot) {
		return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : slot == 40 ? offhand.get(0) : ItemStack.EMPTY;
	}

	public void setItem(int slot, ItemStack s) {
		if (slot < 36) items.set(slot, s);
		else if (slot < 40) armor.set(slot - 36, s);
		else if (slot == 40) offhand.set(0, s);
	}

	public int getFreeSlot() {
		for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
		return -1;
	}

	public int countItem(Item item) {
		int n = 0;
		for (int i = 0; i < getContainerSize(); i++) if (getItem(i).is(item)) n += getItem(i).getCount();
		return n;
	}

	public boolean add(ItemStack stack) {
		if (stack.isEmpty()) return false;
		int[] order = new int[38];
		order[0] = selected;
		order[1] = SLOT_OFFHAND;
		for (int i = 0, k = 2; i < 36; i++) if (i != selected) order[k++] = i;
		for (int slot : order) {
			ItemStack s = getItem(slot);
			if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
				int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
				s.grow(move);
				stack.shrink(move);
				if (stack.isEmpty()) return true;
			}
		}
		for (int slot = getFreeSlot(); slot >= 0 && !stack.isEmpty(); slot = getFreeSlot()) {
			int move = Math.min(stack.getCount(), stack.getMaxStackSize());
			ItemStack put = stack.copy();
			put.setCount(move);
			setItem(slot, put);
			stack.shrink(move);
		}
		return stack.isEmpty();
	}
}
