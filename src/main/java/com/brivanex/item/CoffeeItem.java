package com.brivanex.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A cup of coffee: drunk rather than eaten, and the empty cup comes back afterwards.
 */
public class CoffeeItem extends Item {
    public CoffeeItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    /** The sound of the last sip, played when the drink is finished. */
    @Override
    public SoundEvent getEatingSound() {
        return SoundEvents.GENERIC_DRINK;
    }

    /**
     * The food part (nutrition and the speed effect) is applied as for any food, then the cup is
     * handed back: it replaces the stack if that was the last coffee, otherwise it goes to the
     * inventory or is dropped when there is no room. Creative players keep their coffee and get
     * no cup.
     */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // super applies the food and shrinks the stack. For a creative player it does not shrink,
        // so rest is never empty there.
        ItemStack rest = super.finishUsingItem(stack, level, entity);
        ItemStack cup = new ItemStack(ModItems.COFFEE_CUP.get());
        // This was the last coffee, so the cup takes its place in the hand.
        if (rest.isEmpty()) {
            return cup;
        }
        // Only a player gets a cup. When the inventory is full, the cup is dropped at the player's
        // feet.
        if (entity instanceof Player player && !player.hasInfiniteMaterials()
                && !player.getInventory().add(cup)) {
            player.drop(cup, false);
        }
        return rest;
    }
}
