/*
 * Hooks item-related game events: crafting coffee gives back a glass bottle, mobs whose type is in
 * the human flesh sources tag may drop human flesh when they die, and farmers get a coffee pack
 * trade.
 */
package com.brivanex.event;

import com.brivanex.data.GhoulRules;
import com.brivanex.data.ModTags;
import com.brivanex.item.CoffeePackTrade;
import com.brivanex.item.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "mine_ghoul")
public final class ItemEvents {

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity();
        // Only the server adds the bottle, so the player does not receive two.
        if (player.level().isClientSide) return;
        if (!event.getCrafting().is(ModItems.COFFEE.get())) return;

        ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
        // When the inventory cannot take the bottle, it is dropped near the player instead of
        // being lost.
        if (!player.getInventory().add(bottle)) {
            player.drop(bottle, false);
        }
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide) return;
        if (!entity.getType().is(ModTags.HUMAN_FLESH_SOURCES)) return;

        RandomSource random = entity.getRandom();
        // A single roll decides whether any flesh drops; with a chance of 0.25, a roll of 0.3
        // gives nothing.
        if (random.nextFloat() >= GhoulRules.HUMAN_FLESH_DROP_CHANCE) return;

        int count = random.nextIntBetweenInclusive(GhoulRules.HUMAN_FLESH_DROP_MIN, GhoulRules.HUMAN_FLESH_DROP_MAX);

        ItemEntity drop = new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(),
                new ItemStack(ModItems.HUMAN_FLESH.get(), count));
        // Adding the item to the drops list makes it appear with the mob's other loot, and later
        // handlers of this event can still change it.
        drop.setDefaultPickUpDelay();
        event.getDrops().add(drop);
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        ResourceLocation id = BuiltInRegistries.VILLAGER_PROFESSION.getKey(event.getType());
        // Applies only to farmers; trades are added under key 1, which is the first level of
        // trades.
        if (!ResourceLocation.withDefaultNamespace("farmer").equals(id)) return;
        // get(1) returns the list already stored for that level, so adding to it registers the
        // trade.
        event.getTrades().get(1).add(new CoffeePackTrade());
    }

    private ItemEvents() {
    }
}
