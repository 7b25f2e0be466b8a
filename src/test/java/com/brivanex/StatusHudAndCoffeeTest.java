/*
 * Tests the status screen text, the cooldown HUD, the timing of client strikes and hit shake, and
 * coffee items and trades. status() opens the screen with its key and returns its lines, so the
 * checks are plain string lists. The ClientKagune strike and shake functions are called with
 * explicit game times, which lets the envelope values be checked exactly. Tests that use entity id
 * 9999 clear or forget its state.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.ClientKagune;
import com.brivanex.client.ModKeyMappings;
import com.brivanex.client.StatusScreen;
import com.brivanex.data.GhoulRate;
import com.brivanex.data.ModAttachments;
import com.brivanex.data.ProgressData;
import com.brivanex.entity.CafeMasterEntity;
import com.brivanex.entity.ModEntities;
import com.brivanex.item.CoffeePackTrade;
import com.brivanex.item.ModItems;
import com.brivanex.event.ProgressEvents;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** Jobs 14 (the status screen), 15 (the HUD) and 16 (coffee), and the rules they rest on. */
class StatusHudAndCoffeeTest extends PlayTest {

    private static List<String> status() {
        host.press(ModKeyMappings.OPEN_STATUS);
        // Checks that the screen really opened, so a failure shows up here rather than as missing
        // lines.
        assertInstanceOf(StatusScreen.class, mc().screen);
        return host.screen();
    }

    @Test
    void theStatusScreen() {
        ServerPlayer p = host.join("Dev");
        host.command(p, "ghoul ghoul rinkaku");
        // Full health for a rinkaku ghoul at 500 RC, so the line reads 30.0 / 30.0.
        p.setHealth(30);
        assertTrue(status().containsAll(List.of("Species: Ghoul", "Grade: Rate C", "Kagune: Rinkaku", "RC:", "500",
                "Health: 30.0 / 30.0", "Attack: 3.0", "Armor: 0", "Speed bonus: +10%", "Hunger: 20 / 20",
                "Investigators killed: 0/10", "Regeneration: active")), host.screen().toString());
    }

    @Test
    void statusFollowsSpeciesRankAndHunger() {
        ServerPlayer p = host.join("Dev");
        // Closes the join screen first, so a null screen after the key press means the key opened
        // nothing.
        mc().setScreen(null);
        host.press(ModKeyMappings.OPEN_STATUS);
        assertNull(mc().screen, "no species chosen");
        host.command(p, "ghoul ghoul koukaku");
        p.getFoodData().setFoodLevel(5);
        p.setData(ModAttachments.PROGRESS, new ProgressData(GhoulRate.B, 10, 0));
        // Sends the new progress to the client before the screen reads it.
        ProgressEvents.sync(p);
        List<String> s = status();
        // Hunger 5 is below the 6 regeneration needs.
        assertTrue(s.containsAll(List.of("Grade: Rate B", "Armor: 2", "Speed bonus: +3%", "Regeneration: needs hunger 6+")), s.toString());
        assertFalse(s.contains("Investigators killed: 10/10"));
        host.press(ModKeyMappings.OPEN_STATUS);
        assertNull(mc().screen, "the status key closes it");

        host.command(p, "ghoul human");
        s = status();
        assertTrue(s.containsAll(List.of("Species: Human", "Rank: None", "Attack: 1.0", "Regeneration: normal")), s.toString());
        mc().setScreen(null);
        member(p);
        assertTrue(status().containsAll(List.of("Rank: Rank 3 Investigator", "Aogiri ghouls killed: 0/10")));
    }

    @Test
    void theHud() {
        ServerPlayer p = ghoulOut("rinkaku");
        assertEquals(List.of("V"), hud());
        villager(p, 0, 2);
        long t = host.level().getGameTime();
        host.press(mc().options.keyAttack);
        float[] e = new float[1];
        // One tick after the press there is no shake yet; at two ticks it is 0.5.
        assertEquals(0f, ClientKagune.hitShake(t + 1, 0, e), "the shake waits for the strike to reach out");
        assertEquals(0.5f, ClientKagune.hitShake(t + 2, 0, e), 1e-6);
        host.tick(8);
        host.press(mc().options.keyAttack);
        host.tick(8);
        host.press(mc().options.keyAttack);
        host.press(ModKeyMappings.SKILL_DASH);
        // Cooldowns show as seconds: 20 ticks read as "1" and 60 ticks as "3".
        assertEquals(List.of("1", "3", "V"), hud(), "finisher recovery 20 ticks, leap 60 ticks");
        // Sixty ticks later every cooldown has run out.
        host.tick(60);
        assertEquals(List.of("V"), hud());
    }

    @Test
    void hudCooldownSecondsOnAnOldWorld() throws Exception {
        // Sets the level's game time by reflection to a very large value, so cooldown seconds are
        // checked far from tick zero.
        java.lang.reflect.Field time = net.minecraft.world.level.Level.class.getDeclaredField("gameTime");
        time.setAccessible(true);
        long was = host.level().getGameTime();
        time.setLong(host.level(), 400_000_005L);
        try {
            ghoulOut("rinkaku");
            host.press(ModKeyMappings.SKILL_DASH);
            assertEquals(List.of("3", "V"), hud(), "leap 60 ticks");
            // After 40 of the 60 ticks, 20 remain, which shows as "1".
            host.tick(40);
            assertEquals(List.of("1", "V"), hud());
        } finally {
            // Restored in finally, so a failed assertion does not leave the large game time for
            // later tests.
            time.setLong(host.level(), was);
        }
    }

    @Test
    void hudShowsForAnOutKaguneOrADrawnQuinqueOnly() {
        ServerPlayer p = ghoulOut("ukaku");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.tick(20);
        assertEquals(List.of(), hud(), "kagune in");
        host.command(p, "ghoul human");
        member(p);
        assertEquals(List.of(), hud(), "quinque in its case");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertEquals(List.of("V"), hud());
        host.press(ModKeyMappings.SKILL_DASH);
        assertEquals(List.of("3", "V"), hud(), "the quinque dash, 60 ticks");
    }

    @Test
    void strikeMaskAndEnvelope() {
        int id = 9999;
        ClientKagune.startStrike(id, 0b101, 2, 100); // style 2: out 4, hold 0, 12 in all
        // Started at 100 with 4 ticks out, so tick 102 is halfway up: 0.5.
        assertEquals(0.5f, ClientKagune.strike(id, 0, 102, 0), 1e-6);
        assertEquals(1f, ClientKagune.strike(id, 2, 104, 0), 1e-6);
        assertEquals(0f, ClientKagune.strike(id, 1, 104, 0), "tentacle 1 is not in the mask");
        // The way back runs from 104 to 112, so tick 108 is halfway down: 0.5.
        assertEquals(0.5f, ClientKagune.strike(id, 0, 108, 0), 1e-6);
        assertEquals(0f, ClientKagune.strike(id, 0, 112, 0), "over");
        assertEquals(1f, ClientKagune.envelope(4, 0), "style 4 has no reach-out phase");
        ClientKagune.startStrike(id, 1, 99, 100);
        // Style 99 reads back as 23.
        assertEquals(23, ClientKagune.strikeStyle(id));
        ClientKagune.forget(id);
    }

    @Test
    void hitShakeKeepsTheStrongerHitAndFades() {
        // Clearing first keeps hits from other tests out of the result.
        ClientKagune.clear();
        ClientKagune.hitConfirmed(9999, 1.0f, 100);
        // A weaker hit on the same tick does not replace the stronger one.
        ClientKagune.hitConfirmed(9999, 0.5f, 100);
        float[] e = new float[1];
        assertEquals(1f, ClientKagune.hitShake(100, 0, e), 1e-6);
        // From 1 at tick 100, the shake is 0.25 at 102 and 0 at 104; the call at 102 also writes 2
        // into e[0].
        assertEquals(0.25f, ClientKagune.hitShake(102, 0, e), 1e-6);
        assertEquals(2f, e[0]);
        assertEquals(0f, ClientKagune.hitShake(104, 0, e));
    }

    @Test
    void coffee() {
        ServerPlayer p = human();
        p.getInventory().setItem(0, new ItemStack(ModItems.COFFEE.get()));
        host.holdUse(true);
        // Waits up to 60 ticks for the drink to finish and the cup to come back.
        for (int i = 0; i < 60 && !p.getMainHandItem().is(ModItems.COFFEE_CUP.get()); i++) host.tick(1);
        assertTrue(p.getMainHandItem().is(ModItems.COFFEE_CUP.get()), "the cup comes back");
        assertEquals(400, p.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
    }

    @Test
    void craftingCoffeeGivesBackABottleOrDropsIt() {
        ServerPlayer p = human();
        // Crafting a cup returns no bottle; crafting coffee returns one.
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, new ItemStack(ModItems.COFFEE_CUP.get())));
        assertEquals(0, p.getInventory().countItem(Items.GLASS_BOTTLE));
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, new ItemStack(ModItems.COFFEE.get())));
        assertEquals(1, p.getInventory().countItem(Items.GLASS_BOTTLE));
        // All 36 main slots are filled with full emerald stacks, so the bottle cannot go in and is
        // dropped within 3 blocks.
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, new ItemStack(Items.EMERALD, 64));
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, new ItemStack(ModItems.COFFEE.get())));
        assertTrue(host.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(3))
                .stream().anyMatch(d -> d.getItem().is(Items.GLASS_BOTTLE)), "dropped");
    }

    @Test
    void farmersSellBeanPacksForTwoToFourEmeralds() {
        List<VillagerTrades.ItemListing> first = VillagerTrades.TRADES.get(VillagerProfession.FARMER).get(1);
        assertTrue(first.stream().anyMatch(t -> t instanceof CoffeePackTrade));
        assertTrue(VillagerTrades.TRADES.get(VillagerProfession.LIBRARIAN).get(1).stream().noneMatch(t -> t instanceof CoffeePackTrade));
        Villager farmer = host.spawn(EntityType.VILLAGER, 3, 64, 3);
        farmer.setProfession(VillagerProfession.FARMER);
        Set<Integer> prices = new TreeSet<>();
        RandomSource r = RandomSource.create();
        // Sixty fresh trades must produce exactly the prices 2, 3 and 4, and no other price.
        for (int i = 0; i < 60; i++) prices.add(new CoffeePackTrade().getOffer(farmer, r).getCostA().getCount());
        assertEquals(Set.of(2, 3, 4), prices);
        // The new farmer's first offer must be the bean pack, paid for in emeralds.
        MerchantOffer o = farmer.getOffers().get(0);
        assertTrue(o.getResult().is(ModItems.COFFEE_BEAN_PACK.get()) && o.getCostA().is(Items.EMERALD));
    }

    @Test
    void theCafeMasterSellsCoffeeBeansAndFlesh() {
        CafeMasterEntity m = host.spawn(ModEntities.CAFE_MASTER.get(), 3, 64, 3);
        // Each offer becomes "count item -> count item", so the comparison checks both sides of
        // every offer and their order.
        List<String> offers = m.getOffers().stream().map(o -> o.getCostA().getCount() + " " + o.getCostA().getItem()
                + " -> " + o.getResult().getCount() + " " + o.getResult().getItem()).toList();
        assertEquals(List.of("1 " + Items.EMERALD + " -> 1 " + ModItems.COFFEE.get(),
                "1 " + Items.EMERALD + " -> 6 " + ModItems.COFFEE_BEANS.get(),
                "2 " + Items.EMERALD + " -> 1 " + ModItems.HUMAN_FLESH.get()), offers);
    }
}
