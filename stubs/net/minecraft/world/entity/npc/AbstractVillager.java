// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.npc.AbstractVillager: not the real class.
package net.minecraft.world.entity.npc;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractVillager extends AgeableMob implements Merchant {
	@Nullable private Player tradingPlayer;
	@Nullable protected MerchantOffers offers;

	public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

	@Override public void setTradingPlayer(@Nullable Player p) { tradingPlayer = p; }
	public boolean isTrading() { return tradingPlayer != null; }

	@Override
	public MerchantOffers getOffers() {
		// The real method throws on the client side instead of building offers.
		if (offers == null) {
			offers = new MerchantOffers();
			updateTrades();
		}
		return offers;
	}

	protected abstract void updateTrades();
	protected abstract void rewardTradeXp(MerchantOffer offer);

	protected void addOffersFromItemListings(MerchantOffers to, List<VillagerTrades.ItemListing> listings, int count) {
		List<VillagerTrades.ItemListing> left = new ArrayList<>(listings);
		for (int added = 0; added < count && !left.isEmpty(); ) {
			MerchantOffer o = left.remove(random.nextInt(left.size())).getOffer(this, random);
			if (o != null) { to.add(o); added++; }
		}
	}
}
