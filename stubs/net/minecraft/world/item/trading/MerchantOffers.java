// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.trading.MerchantOffers: not the real class.
package net.minecraft.world.item.trading;

public class MerchantOffers extends java.util.ArrayList<MerchantOffer> {
}
