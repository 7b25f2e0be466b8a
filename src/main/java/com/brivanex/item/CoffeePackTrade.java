package com.brivanex.item;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public class CoffeePackTrade implements VillagerTrades.ItemListing {
    @Override
    public MerchantOffer getOffer(Entity trader, RandomSource random) {
        // The price is 2 to 4 emeralds, since nextInt(3) returns 0, 1 or 2.
        int cost = 2 + random.nextInt(3);
        // The arguments are 8 uses before restock, 5 villager XP per trade and a 0.05 price
        // multiplier.
        return new MerchantOffer(
            new ItemCost(Items.EMERALD, cost),
            new ItemStack(ModItems.COFFEE_BEAN_PACK.get()),
            8,
            5,
            0.05F
        );
    }
}
