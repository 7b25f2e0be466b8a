/*
 * Item that carries a rate label and reads its deployed state from the QUINQUE_DEPLOYED component.
 * The static helpers let other code test or change that state on a stack or an entity's held item,
 * and the tooltip shows both the rate and the state.
 */
package com.brivanex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Quinque weapon tagged with a rate. The "deployed" state is stored in a
 * data component.
 */
public class QuinqueItem extends Item {
    private final String rate;

    public QuinqueItem(String rate, Properties properties) {
        super(properties);
        this.rate = rate;
    }

    public static boolean isDeployed(ItemStack stack) {
        // Non-quinque stacks and stacks without the component both give false.
        return stack.getItem() instanceof QuinqueItem
            && Boolean.TRUE.equals(stack.get(ModDataComponents.QUINQUE_DEPLOYED.get()));
    }

    /**
     * No type check is done here; the flag is written to whatever stack is passed.
     */
    public static void setDeployed(ItemStack stack, boolean deployed) {
        stack.set(ModDataComponents.QUINQUE_DEPLOYED.get(), deployed);
    }

    /**
     * Only the main hand is checked, so a deployed quinque held in the offhand gives false.
     */
    public static boolean holdsDeployed(LivingEntity entity) {
        return isDeployed(entity.getMainHandItem());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.mine_ghoul.quinque.rate", rate)
            .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable(isDeployed(stack)
                ? "item.mine_ghoul.quinque.deployed" : "item.mine_ghoul.quinque.case")
            .withStyle(ChatFormatting.DARK_GRAY));
    }
}
