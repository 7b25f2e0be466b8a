/*
 * Villager trade listing that sells one coffee bean pack for a randomly drawn emerald price, with
 * its use limit, villager XP and price multiplier taken from GhoulRules.
 */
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
        // The price is 2 to 4 emeralds, both ends included.
        int cost = random.nextIntBetweenInclusive(GhoulRules.TRADE_EMERALD_MIN, GhoulRules.TRADE_EMERALD_MAX);
        // A new offer is built on each call, so the price is drawn again for each villager that
        // gets this listing.
        return new MerchantOffer(
            new ItemCost(Items.EMERALD, cost),
            new ItemStack(ModItems.COFFEE_BEAN_PACK.get()),
            GhoulRules.TRADE_MAX_USES,
            GhoulRules.TRADE_XP,
            GhoulRules.TRADE_PRICE_MULTIPLIER
        );
    }
}
