/*
 * Switches a player's species by command and then checks how eating and regeneration behave. It
 * looks at whether item use starts, whether a hunger effect is accepted, and how the food level,
 * RC cells and health change over set tick counts.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.data.PlayerGhoul;
import com.brivanex.item.ModItems;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Jobs 5-6: what a ghoul eats and how it regenerates. */
class GhoulBodyTest extends HostTest {

    private static ServerPlayer player(String species) {
        ServerPlayer p = host.join("Eater");
        host.command(p, "ghoul " + species);
        return p;
    }

    /** Holds the use key with one item in hand for two ticks. */
    private static void start(ServerPlayer p, Item item) {
        // The item replaces the main-hand stack, and two ticks of holding use are enough for
        // eating to start or be refused.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        host.holdUse(true);
        host.tick(2);
    }

    private static void stop() {
        host.holdUse(false);
        host.tick(1);
    }

    private static MobEffectInstance hunger() {
        return new MobEffectInstance(MobEffects.HUNGER, 600, 0);
    }

    @Test
    void whatAGhoulEats() {
        ServerPlayer p = player("ghoul rinkaku");
        // Food 4 leaves room to eat, so a refusal can only come from the ghoul's diet.
        p.getFoodData().setFoodLevel(4);
        start(p, Items.BREAD);
        assertFalse(p.isUsingItem());
        List<String> chat = host.chat();
        assertEquals("You can only eat meat.", chat.get(chat.size() - 1));
        stop();

        start(p, ModItems.HUMAN_FLESH.get());
        assertTrue(p.isUsingItem());
        // addEffect returning false means the hunger effect was blocked.
        assertFalse(p.addEffect(hunger())); // human flesh is in ghoul_no_hunger
        host.tick(38);
        stop();
        int food = p.getFoodData().getFoodLevel(), rc = PlayerGhoul.get(p).rcCells();
        // Starting from 4, the food level rises by 7 or 8, and the RC cells must fall within
        // 515–525.
        assertTrue(food == 11 || food == 12, "food " + food);
        assertTrue(rc >= 515 && rc <= 525, "rc " + rc);

        p.removeEffect(MobEffects.HUNGER);
        start(p, ModItems.GHOUL_FLESH.get());
        host.tick(38);
        stop();
        // Ghoul flesh adds exactly 4 food on top of the earlier total.
        assertEquals(food + 4, p.getFoodData().getFoodLevel());
        int gain = PlayerGhoul.get(p).rcCells() - rc;
        assertTrue(gain >= 150 && gain <= 250, "gain " + gain);
    }

    @Test
    void onlyAGhoulIsHeldToMeatAndSparedHungerOnlyByItsTag() {
        ServerPlayer p = player("ghoul koukaku");
        p.getFoodData().setFoodLevel(4);
        start(p, ModItems.COFFEE.get()); // in ghoul_edible, not in ghoul_no_hunger
        assertTrue(p.isUsingItem());
        assertTrue(p.addEffect(hunger()));
        stop();
        host.command(p, "ghoul human");
        p.removeEffect(MobEffects.HUNGER);
        start(p, Items.BREAD);
        assertTrue(p.isUsingItem());
        stop();
        start(p, ModItems.HUMAN_FLESH.get());
        assertTrue(p.isUsingItem());
        assertTrue(p.addEffect(hunger())); // a human eating human flesh is not spared
        stop();
    }

    @Test
    void ghoulRegeneration() {
        ServerPlayer p = player("ghoul rinkaku");
        p.setHealth(10);
        float exhaustion = p.getFoodData().getExhaustionLevel();
        host.tick(20);
        // In 20 ticks a rinkaku ghoul heals 1.4 and takes the same 1.4 as exhaustion.
        assertEquals(11.4f, p.getHealth(), 1e-4f);
        assertEquals(exhaustion + 1.4f, p.getFoodData().getExhaustionLevel(), 1e-4f);
    }

    @Test
    void regenerationNeedsFoodSixAndAGhoul() {
        ServerPlayer p = player("ghoul bikaku");
        p.setHealth(10);
        host.tick(20);
        assertEquals(11f, p.getHealth(), 1e-4f); // other kagune heal 1
        p.getFoodData().setFoodLevel(5);
        host.tick(20);
        // At food 5 there is no healing in 20 ticks. At food 6 healing starts again.
        assertEquals(11f, p.getHealth(), 1e-4f);
        p.getFoodData().setFoodLevel(6);
        host.tick(20);
        assertEquals(12f, p.getHealth(), 1e-4f);
        host.command(p, "ghoul human");
        p.setHealth(10);
        host.tick(40);
        // Once the player is human, 40 ticks at this food level bring no healing at all.
        assertEquals(10f, p.getHealth(), 1e-4f);
    }
}
