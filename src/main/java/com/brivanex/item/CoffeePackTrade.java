package com.brivanex.item;

import com.brivanex.data.GhoulRules;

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
        int cost = GhoulRules.TRADE_EMERALD_MIN + random.nextInt(GhoulRules.TRADE_EMERALD_MAX - GhoulRules.TRADE_EMERALD_MIN + 1);
        // The arguments are 8 uses before restock, 5 villager XP per trade and a 0.05 price
        // multiplier.
        return new MerchantOffer(
            new ItemCost(Items.EMERALD, cost),
            new ItemStack(ModItems.COFFEE_BEAN_PACK.get()),
            GhoulRules.TRADE_MAX_USES,
            GhoulRules.TRADE_XP,
            GhoulRules.TRADE_PRICE_MULTIPLIER
        );
    }
}
