package com.brivanex.entity;

import com.brivanex.data.GhoulRules;
import com.brivanex.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The master of the cafe: stays behind the counter and sells coffee, coffee beans and, to those
 * who know to ask, human flesh.
 */
public class CafeMasterEntity extends AbstractVillager {
    /** Sales of each offer before it runs out; a cafe should not run dry after a few cups. */
    private static final int STOCK = 64;

    public CafeMasterEntity(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // No stroll goal: the master keeps to the counter.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    /** Coffee for 1 emerald, 6 coffee beans for 1 emerald, human flesh for 2 emeralds. */
    @Override
    protected void updateTrades() {
        // This runs when the offer list is first created, and by then the list is already
        // assigned, so getOffers returns it without calling back in here.
        MerchantOffers offers = getOffers();
        offers.add(sale(GhoulRules.CAFE_COFFEE_PRICE, new ItemStack(ModItems.COFFEE.get())));
        offers.add(sale(GhoulRules.CAFE_BEANS_PRICE,
                new ItemStack(ModItems.COFFEE_BEANS.get(), GhoulRules.CAFE_BEANS_COUNT)));
        offers.add(sale(GhoulRules.CAFE_FLESH_PRICE, new ItemStack(ModItems.HUMAN_FLESH.get())));
    }

    /** Fixed prices: no trade experience and no price multiplier. */
    private static MerchantOffer sale(int emeralds, ItemStack result) {
        // STOCK sales per offer, no trade experience and a price multiplier of 0, so demand never
        // changes the emerald price.
        return new MerchantOffer(new ItemCost(Items.EMERALD, emeralds), result, STOCK, 0, 0.0F);
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Nothing to reward: the master has no trade levels and its sales give no experience.
    }

    /** Opens the trade screen on the server side of the click, as the game's traders do. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // A dead master, or one already trading with someone, gets the default handling instead of
        // a second screen.
        if (!isAlive() || isTrading()) {
            return super.mobInteract(player, hand);
        }
        boolean client = player.level().isClientSide;
        if (!client) {
            setTradingPlayer(player);
            openTradingScreen(player, getDisplayName(), 1);
        }
        // SUCCESS on the client so the hand swings; CONSUME on the server.
        return InteractionResult.sidedSuccess(client);
    }

    /** The master does not breed. */
    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        // With no offspring returned, breeding yields nothing.
        return null;
    }

    /** The master stays at the cafe when the players go away. */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // The master never despawns, however far the players go.
        return false;
    }
}
