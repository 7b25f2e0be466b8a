// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.npc.VillagerTrades: not the real class.
package net.minecraft.world.entity.npc;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;
import org.jetbrains.annotations.Nullable;

public class VillagerTrades {
	/**
	 * Stand-in: each profession's trades by level 1 to 5, mutable lists (the game's own trades are not
	 * included). The Host posts VillagerTradesEvent with each profession's map.
	 */
	public static final Map<VillagerProfession, Map<Integer, List<ItemListing>>> TRADES = new HashMap<>();

	static {
		VillagerProfession.NONE.name();
		for (VillagerProfession p : BuiltInRegistries.VILLAGER_PROFESSION) {
			Map<Integer, List<ItemListing>> byLevel = new LinkedHashMap<>();
			for (int i = 1; i <= 5; i++) byLevel.put(i, new ArrayList<>());
			TRADES.put(p, byLevel);
		}
	}

	public interface ItemListing {
		@Nullable MerchantOffer getOffer(Entity trader, RandomSource random);
	}
}
