// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.npc.Villager: not the real class.
package net.minecraft.world.entity.npc;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/** Stand-in: a profession field (no villager data); its first offers are two of its profession's level-1 trades. */
public class Villager extends AbstractVillager {
	/**
	 * Holds only a profession, not the game's villager data.
	 */
	private VillagerProfession profession = VillagerProfession.NONE;

	public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createAttributes() { return createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5); }

	public void setProfession(VillagerProfession p) { profession = p; offers = null; }

	@Override
	protected void updateTrades() {
		List<VillagerTrades.ItemListing> level1 = VillagerTrades.TRADES.getOrDefault(profession, java.util.Map.of()).get(1);
		if (level1 != null) addOffersFromItemListings(getOffers(), level1, 2);
	}

	/**
	 * Does nothing here, but in the game the villager gains trading experience.
	 */
	@Override protected void rewardTradeXp(MerchantOffer offer) {}
	@Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) { return null; }
}
