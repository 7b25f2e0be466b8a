package com.brivanex.data;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

/**
 * Kagune-specific item-use policy: the shared predicate for action-denial paths.
 */
public final class KaguneRules {

    /** True iff the stack is not empty and is not food -> the use must be denied. */
    public static boolean isUseBlocked(ItemStack stack) {
        // Empty hands are never blocked, and anything with the food component is allowed.
        return !stack.isEmpty() && !stack.has(DataComponents.FOOD);
    }

    private KaguneRules() {}
}
