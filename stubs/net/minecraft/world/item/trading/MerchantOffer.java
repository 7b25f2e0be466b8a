// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.trading.MerchantOffer: not the real class.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost costA;
    private final ItemStack result;

    /**
     * Ignores maxUses, xp and priceMultiplier, which the game's offer keeps.
     */
    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA; this.result = result;
    }

    public ItemStack getCostA() { return costA.itemStack(); }
    public ItemStack getResult() { return result; }
}
