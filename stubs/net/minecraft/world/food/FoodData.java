// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodData: not the real class.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;

/** Food, saturation and exhaustion. Stand-in: no natural regeneration or starving. */
public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5.0F, exhaustionLevel;

	public void eat(int nutrition, float saturation) {
		foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
		saturationLevel = Math.max(0, Math.min(foodLevel, saturationLevel + saturation));
	}

	public void eat(FoodProperties food) { eat(food.nutrition(), food.saturation()); }

	public void tick(Player player) {
		if (exhaustionLevel > 4.0F) {
			exhaustionLevel -= 4.0F;
			if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
			else if (player.level().getDifficulty() != Difficulty.PEACEFUL) foodLevel = Math.max(foodLevel - 1, 0);
		}
	}

	public void addExhaustion(float e) { exhaustionLevel = Math.min(exhaustionLevel + e, 40.0F); }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int f) { foodLevel = f; }
	public float getSaturationLevel() { return saturationLevel; }
	public void setSaturation(float s) { saturationLevel = s; }
	public float getExhaustionLevel() { return exhaustionLevel; }
	public boolean needsFood() { return foodLevel < 20; }

	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("foodLevel", foodLevel);
		tag.putFloat("foodSaturationLevel", saturationLevel);
		tag.putFloat("foodExhaustionLevel", exhaustionLevel);
	}

	public void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("foodLevel")) {
			foodLevel = tag.getInt("foodLevel");
			saturationLevel = tag.getFloat("foodSaturationLevel");
			exhaustionLevel = tag.getFloat("foodExhaustionLevel");
		}
	}
}
