/*
 * Tests that ghoul data and progress survive a respawn and a rejoin and are sent back to the
 * client, and that logging out clears per-player combat state. Respawn and rejoin return a new
 * ServerPlayer, so each test reassigns p before checking. Logout clearing is checked by reading
 * each combat class's private static STATES field by reflection and looking for the player's UUID.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.ClientProgress;
import com.brivanex.client.ModKeyMappings;
import com.brivanex.data.*;
import com.brivanex.entity.ModEntities;
import com.brivanex.item.ModItems;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 22-23: what survives death and a save, and what a logout drops. */
class PersistenceTest extends GhoulWorldTest {

    /** Whether the private static per-player map/set STATES of c still holds p. */
    private static boolean keeps(Class<?> c, ServerPlayer p) throws ReflectiveOperationException {
        // Only a field named STATES is read, and it must be static because it is read with a null
        // instance.
        Field f = c.getDeclaredField("STATES");
        f.setAccessible(true);
        Object m = f.get(null);
        // A map is checked by key and anything else as a collection; a field of any other type
        // would throw ClassCastException.
        return m instanceof Map<?, ?> map ? map.containsKey(p.getUUID()) : ((Collection<?>) m).contains(p.getUUID());
    }

    private static ServerPlayer ghoulWithProgress() {
        ServerPlayer p = ghoul("Kaneki", "koukaku");
        host.command(p, "ghoul rc 4000");
        // 1000 damage from the player kills the investigator, which gives one investigator kill to
        // check after respawn and rejoin.
        host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 3, 64, 3).hurt(p.damageSources().playerAttack(p), 1000);
        return p;
    }

    @Test
    void saving() {
        ServerPlayer p = ghoulWithProgress();
        GhoulData data = PlayerGhoul.get(p);
        assertEquals(4000, data.rcCells());
        p = host.respawn(p);
        assertEquals(data, PlayerGhoul.get(p));
        assertEquals(1, p.getData(ModAttachments.PROGRESS).investigatorKills());
        p = host.rejoin(p);
        assertEquals(data, PlayerGhoul.get(p));
        assertEquals(1, p.getData(ModAttachments.PROGRESS).investigatorKills());
    }

    @Test
    void statsAndClientFollowAfterRespawnAndRejoin() {
        ServerPlayer p = ghoulWithProgress();
        double health = p.getMaxHealth(), armor = p.getArmorValue();
        for (int i = 0; i < 2; i++) {
            // Client progress is zeroed first, so the rejoin check proves the kill count was sent
            // again at login.
            ClientProgress.set(0, 0, 0);
            p = i == 0 ? host.respawn(p) : host.rejoin(p);
            Minecraft mc = Minecraft.getInstance();
            assertNull(mc.screen);
            assertEquals(PlayerGhoul.get(p), PlayerGhoul.get(mc.player));
            assertEquals(health, p.getMaxHealth());
            // Only the respawn is checked for full health.
            if (i == 0) assertEquals(health, p.getHealth(), "respawned at full health");
            assertEquals(armor, p.getArmorValue());
            if (i == 1) assertEquals(1, ClientProgress.investigatorKills()); // sent again at login
        }
    }

    @Test
    void leaving() throws Exception {
        ServerPlayer p = ghoul("Kaneki", "rinkaku");
        host.spawn(EntityType.VILLAGER, 0.5, 64, 2.5);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        // Attack, skill and guard are all used so the combat and skill classes hold an entry for
        // the player before the logout.
        host.press(Minecraft.getInstance().options.keyAttack);
        host.press(ModKeyMappings.SKILL_DASH);
        host.holdUse(true);
        host.tick(2);
        assertTrue(ServerKagune.isActive(p) && KaguneGuard.isGuarding(p));
        assertTrue(keeps(KaguneCombat.class, p) && keeps(KaguneSkills.class, p));
        host.leave(p);
        assertFalse(ServerKagune.isActive(p) || KaguneGuard.isGuarding(p));
        assertFalse(keeps(KaguneCombat.class, p) || keeps(KaguneSkills.class, p));
    }

    @Test
    void leavingDropsTheQuinqueState() throws Exception {
        ServerPlayer p = host.join("Amon");
        host.command(p, "ghoul human");
        PlayerGhoul.set(p, PlayerGhoul.get(p).withCcgRank(CcgRank.RANK3));
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KARASUBA.get()));
        // As a human rank-3 member holding the karasuba, the toggle key and attack create the
        // quinque combat entry that the logout must clear.
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.press(Minecraft.getInstance().options.keyAttack);
        assertTrue(keeps(QuinqueCombat.class, p));
        host.leave(p);
        assertFalse(keeps(QuinqueCombat.class, p));
    }
}
