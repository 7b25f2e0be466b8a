/*
 * Drives the client through the test host, pressing keys, clicking dialog buttons and ticking, and
 * then checks the server-side player state, the chat and the client's mirrored progress. It covers
 * enlisting with the CCG through the receptionist's dialog and the server's own checks on the join
 * payload. It also covers quinque combos and guarding, and the kill counts that raise a ghoul's
 * rate or promote a CCG member.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.ClientProgress;
import com.brivanex.client.ModKeyMappings;
import com.brivanex.client.ReceptionDialogScreen;
import com.brivanex.data.CcgRank;
import com.brivanex.data.GhoulRate;
import com.brivanex.data.KaguneGuard;
import com.brivanex.data.ModAttachments;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.data.ProgressData;
import com.brivanex.entity.ModEntities;
import com.brivanex.event.ProgressEvents;
import com.brivanex.item.ModItems;
import com.brivanex.item.QuinqueItem;
import com.brivanex.network.JoinCcgPayload;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Jobs 11 (joining the CCG), 12 (the quinque) and 13 (progress), and the rules they rest on. */
class CcgAndProgressTest extends PlayTest {

    /** Right-clicks a receptionist spawned 3 blocks in front of p. */
    private static void talkToReceptionist(ServerPlayer p) {
        // The receptionist stands 3 blocks along Z from the player, and one press and release of
        // the use key interacts with it.
        host.spawn(ModEntities.CCG_RECEPTIONIST.get(), p.getX(), p.getY(), p.getZ() + 3);
        host.holdUse(true);
        host.holdUse(false);
        assertInstanceOf(ReceptionDialogScreen.class, mc().screen);
    }

    /** A choice: the first click ends the typing of the line, the second picks it. */
    private static void choose(String button) {
        host.click(button);
        host.click(button);
    }

    private static int count(ServerPlayer p, net.neoforged.neoforge.registries.DeferredItem<Item> item) {
        return p.getInventory().countItem(item.get());
    }

    @Test
    void joiningTheCcg() {
        ServerPlayer p = human();
        talkToReceptionist(p);
        // These four choices walk the dialog through to registration, which gives Rank 3 plus one
        // karasuba, one coat and one pair of pants.
        for (String b : List.of("Next", "Apply", "Take the test", "Register")) choose(b);
        assertEquals(CcgRank.RANK3, PlayerGhoul.get(p).ccgRank());
        assertEquals(1, count(p, ModItems.KARASUBA));
        assertEquals(1, count(p, ModItems.CCG_COAT));
        assertEquals(1, count(p, ModItems.CCG_PANTS));
        assertTrue(host.chat().contains("You joined the CCG as Rank 3 Investigator."), host.chat().toString());
    }

    @Test
    void onlyHumansMayApplyAndMembersAreGreeted() {
        ServerPlayer p = host.join("Dev");
        host.command(p, "ghoul ghoul rinkaku");
        talkToReceptionist(p);
        choose("Next");
        // The test expects click to throw IllegalArgumentException for a button that is not shown,
        // so a ghoul is never offered "Apply".
        assertThrows(IllegalArgumentException.class, () -> host.click("Apply"));
        choose("No, thanks");
        assertNull(mc().screen);

        host.command(p, "ghoul human");
        member(p);
        host.holdUse(true);
        host.holdUse(false);
        // A member gets no "Next" button. The greeting appears on screen only after 60 ticks, once
        // the line has been typed out.
        assertThrows(IllegalArgumentException.class, () -> host.click("Next"));
        host.tick(60);
        assertTrue(String.join(" ", host.screen()).contains("Good to see you, investigator."), host.screen().toString());
    }

    @Test
    void theServerRefusesGhoulsMembersAndFarApplicants() {
        ServerPlayer p = host.join("Dev");
        host.command(p, "ghoul ghoul ukaku");
        var r = host.spawn(ModEntities.CCG_RECEPTIONIST.get(), 0.5, 64, 3.5);
        // The payload is sent without the dialog, so the server check alone decides. A ghoul
        // standing next to a receptionist is refused.
        PacketDistributor.sendToServer(JoinCcgPayload.INSTANCE);
        assertFalse(PlayerGhoul.get(p).ccgRank().isMember(), "a ghoul");

        host.command(p, "ghoul human");
        // Measured against the same player, a receptionist at z 9.5 is out of range and one at z
        // 8.5 is in range.
        r.moveTo(0.5, 64, 9.5, 0, 0);
        PacketDistributor.sendToServer(JoinCcgPayload.INSTANCE);
        assertFalse(PlayerGhoul.get(p).ccgRank().isMember(), "out of range");
        r.moveTo(0.5, 64, 8.5, 0, 0);
        PacketDistributor.sendToServer(JoinCcgPayload.INSTANCE);
        // The second join arrives from someone who is already a member, so the kit count stays at
        // 1.
        PacketDistributor.sendToServer(JoinCcgPayload.INSTANCE);
        assertEquals(CcgRank.RANK3, PlayerGhoul.get(p).ccgRank());
        assertEquals(1, count(p, ModItems.KARASUBA), "a member gets no second kit");
    }

    @Test
    void theQuinque() {
        ServerPlayer p = member(human());
        Villager v = villager(p, 0, 2);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertTrue(QuinqueItem.isDeployed(p.getMainHandItem()));
        for (int i = 0; i < 3; i++) {
            host.press(mc().options.keyAttack);
            host.tick(8);
        }
        // Attacks 8 ticks apart keep the combo going: 3 + 3 for the two sweeps and 4.8 for the
        // lunge, 10.8 in all.
        assertEquals(3 + 3 + 4.8f, lost(v), 1e-4, "two sweeps and the lunge");
        Villager close = villager(p, 0, 1.2);
        host.press(ModKeyMappings.SKILL_DASH);
        host.tick(10);
        assertEquals(3.6f, lost(close), 1e-4, "the dash");
        host.holdUse(true);
        assertTrue(KaguneGuard.isGuarding(p));
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertFalse(QuinqueItem.isDeployed(p.getMainHandItem()));
        assertFalse(KaguneGuard.isGuarding(p), "sheathing lowers the guard");
    }

    @Test
    void quinqueComboRestartsAfterAPauseAndIsForMembersOnly() {
        ServerPlayer p = member(human());
        Villager v = villager(p, 0, 2);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.press(mc().options.keyAttack);
        host.tick(8);
        host.press(mc().options.keyAttack);
        // A 21-tick gap restarts the combo, so the third attack is another sweep: 3 × 3 = 9.
        host.tick(21);
        host.press(mc().options.keyAttack);
        assertEquals(9f, lost(v), 1e-4, "three sweeps, no lunge");

        // After this command the player is no longer a member, as the refusal in chat shows.
        host.command(p, "ghoul human");
        p.getInventory().setItem(0, new net.minecraft.world.item.ItemStack(ModItems.KARASUBA.get()));
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertFalse(QuinqueItem.isDeployed(p.getMainHandItem()));
        assertTrue(host.chat().contains("Only CCG members can use a quinque."));
    }

    private static void kill(ServerPlayer p, EntityType<? extends LivingEntity> type) {
        // 1000 damage of the player's attack kind kills the mob and credits the kill to p.
        host.spawn(type, 5, 64, 5).hurt(p.damageSources().playerAttack(p), 1000);
    }

    @Test
    void progress() {
        ServerPlayer p = host.join("Dev");
        host.command(p, "ghoul ghoul rinkaku");
        for (int i = 0; i < 10; i++) kill(p, ModEntities.CCG_INVESTIGATOR.get());
        // The fields are rate, investigator kills and Aogiri kills. Ten investigator kills reach
        // Rate B.
        assertEquals(new ProgressData(GhoulRate.B, 10, 0), ProgressEvents.get(p));
        assertTrue(host.chat().contains("Your rate is now Rate B!"));
        assertEquals(GhoulRate.B, ClientProgress.rate());
        assertEquals(10, ClientProgress.investigatorKills());
    }

    @Test
    void investigatorKillsCountForGhoulsOnlyAndRaiseTheRateOnce() {
        ServerPlayer p = human();
        kill(p, ModEntities.CCG_INVESTIGATOR.get());
        assertEquals(0, ProgressEvents.get(p).investigatorKills(), "a human");
        host.command(p, "ghoul ghoul koukaku");
        Villager v = villager(p, 0, 3);
        // The kill is credited to the villager's attack, not to p, so p's count stays at 0.
        host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 5, 64, 5).hurt(p.damageSources().mobAttack(v), 1000);
        assertEquals(0, ProgressEvents.get(p).investigatorKills(), "not the player's kill");
        kill(p, ModEntities.CCG_INVESTIGATOR.get());
        assertEquals("Investigators killed: 1/10 (for Rate B)", last());
        // Starting at Rate B with 10 kills, the next kill raises the count to 11, but the rate is
        // not announced again.
        p.setData(ModAttachments.PROGRESS, new ProgressData(GhoulRate.B, 10, 0));
        kill(p, ModEntities.CCG_INVESTIGATOR.get());
        assertEquals(new ProgressData(GhoulRate.B, 11, 0), ProgressEvents.get(p));
        assertEquals("Investigators killed: 1/10 (for Rate B)", last(), "no second announcement");
    }

    @Test
    void aogiriKillsPromoteRank3MembersToRank2() {
        ServerPlayer p = human();
        kill(p, ModEntities.AOGIRI_GHOUL.get());
        assertEquals(0, ProgressEvents.get(p).aogiriKills(), "not a member");
        member(p);
        // After nine kills the progress line reads 9/10. The tenth kill promotes the player to
        // Rank 2.
        for (int i = 0; i < 9; i++) kill(p, ModEntities.AOGIRI_GHOUL.get());
        assertEquals("Aogiri ghouls killed: 9/10 (for Rank 2 Investigator)", last());
        kill(p, ModEntities.AOGIRI_GHOUL.get());
        assertEquals(CcgRank.RANK2, PlayerGhoul.get(p).ccgRank());
        assertEquals("Promoted to Rank 2 Investigator!", last());
        assertEquals(10, ClientProgress.aogiriKills());
    }

    /**
     * Returns the newest chat line.
     */
    private static String last() {
        List<String> chat = host.chat();
        return chat.get(chat.size() - 1);
    }
}
