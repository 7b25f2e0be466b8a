// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.trading.Merchant: not the real class.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** A trader. The stand-in has no trading menu: opening the trade screen only sets the trading player. */
public interface Merchant {
    void setTradingPlayer(Player player);
    MerchantOffers getOffers();

    default void openTradingScreen(Player player, Component name, int level) { setTradingPlayer(player); }
}
