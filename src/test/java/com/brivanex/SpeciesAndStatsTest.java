/*
 * Covers registration counts, the species choice on first join, the attribute bonuses that follow
 * from RC cells and kagune type, the /ghoul command, and the codecs behind saved and network data.
 * Most tests act through the host's join, click and command calls, then compare the stored
 * GhoulData for the server player and, where syncing matters, for the client player. bonuses
 * reduces attributes to the amounts the mod adds, so expected stats can be written as short
 * arrays. GhoulStats is also called directly to pin its clamping and rounding.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.SpeciesSelectScreen;
import com.brivanex.data.*;
import com.brivanex.item.ModCreativeTabs;
import com.brivanex.network.SelectSpeciesPayload;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

/** Jobs 1-4: loading, the species choice, the stats that follow RC and kagune, and /ghoul. */
class SpeciesAndStatsTest extends HostTest {

    /**
     * The cast lets getKey take each entry as a plain Object.
     */
    @SuppressWarnings("unchecked")
    private static long ours(Registry<?> r) {
        long n = 0;
        // Counts an entry only when its key's namespace equals the mod id.
        for (Object v : r) if (((Registry<Object>) r).getKey(v).getNamespace().equals(BrivaNex.MOD_ID)) n++;
        return n;
    }

    /** Max health, attack and armor above their base, and the speed as a fraction of its base. */
    private static double[] bonuses(ServerPlayer p) {
        List<Holder<Attribute>> as = List.of(Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.ARMOR);
        double[] out = new double[4];
        // Value minus base, so a player with no modifiers reads 0 whatever the base value is.
        for (int i = 0; i < 3; i++) out[i] = p.getAttribute(as.get(i)).getValue() - p.getAttribute(as.get(i)).getBaseValue();
        var speed = p.getAttribute(Attributes.MOVEMENT_SPEED);
        // Speed is a ratio minus one: a value of 0.11 on a base of 0.1 gives 0.10, which is a ten
        // percent bonus.
        out[3] = speed.getValue() / speed.getBaseValue() - 1;
        return out;
    }

    private static String lastChat() {
        List<String> chat = host.chat();
        // Throws if chat is empty, so it must follow a command that replies.
        return chat.get(chat.size() - 1);
    }

    @Test
    void theModLoads() {
        // The TreeMap sorts the keys, so the string compared below comes out in alphabetical
        // order.
        Map<String, Long> counts = new TreeMap<>();
        for (Registry<?> r : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.ARMOR_MATERIAL,
                BuiltInRegistries.CREATIVE_MODE_TAB, NeoForgeRegistries.ATTACHMENT_TYPES))
            counts.put(r.key().location().getPath(), ours(r));
        assertEquals("{armor_material=2, attachment_types=2, block=1, creative_mode_tab=1, data_component_type=1, "
                + "entity_type=5, item=15}", counts.toString());
        // Payloads are counted by namespace in both directions; 13 is the total of the two.
        long payloads = PayloadRegistrar.TO_CLIENT.keySet().stream().filter(k -> k.getNamespace().equals("mine_ghoul")).count()
                + PayloadRegistrar.TO_SERVER.keySet().stream().filter(k -> k.getNamespace().equals("mine_ghoul")).count();
        assertEquals(13, payloads);
        // The list is compared in order, so moving an item within the tab breaks this check.
        assertEquals(List.of("coffee", "coffee_cup", "coffee_beans", "coffee_bean_pack", "human_flesh", "ghoul_flesh",
                "karasuba", "rolling_shutter", "ccg_coat", "ccg_pants", "ccg_receptionist_spawn_egg",
                "ccg_investigator_spawn_egg", "cafe_master_spawn_egg", "aogiri_mask", "aogiri_ghoul_spawn_egg"),
                ModCreativeTabs.MAIN.get().getDisplayItems().stream()
                        .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        // The leading slash is accepted, and success returns 1.
        assertEquals(1, host.command(host.join("Loader"), "/ghoul human"));
    }

    @Test
    void choosingASpeciesOnFirstJoin() {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer p = host.join("Kaneki");
        // A player with no species is shown the selection screen on joining.
        assertInstanceOf(SpeciesSelectScreen.class, mc.screen);
        host.click("Ghoul");
        host.click("Rinkaku");
        host.click("Confirm");
        // The choice stores 500 RC, variant 0 and no rank.
        assertEquals(new GhoulData(Species.GHOUL, KaguneType.RINKAKU, 0, 500, CcgRank.NONE), PlayerGhoul.get(p));
        assertNull(mc.screen);
        // A base of 20 plus the bonus of 10 at 500 RC gives 30.
        assertEquals(30, p.getMaxHealth(), 1e-6);
        host.leave(p);

        ServerPlayer h = host.join("Hide");
        host.click("Human");
        host.click("Confirm");
        GhoulData d = PlayerGhoul.get(h);
        assertEquals(List.of(Species.HUMAN, KaguneType.NONE), List.of(d.species(), d.kagune()));
        // A human gets a random RC count from 50 to 100, inclusive.
        assertTrue(d.rcCells() >= 50 && d.rcCells() <= 100, "rc " + d.rcCells());
        // The client copy equals the server copy, so the choice was synced.
        assertEquals(d, PlayerGhoul.get(mc.player));
        assertNull(mc.screen);
    }

    @Test
    void aRefusedOrRepeatedSpeciesChoiceChangesNothing() {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer p = host.join("Touka");
        host.click("Ghoul");
        assertTrue(host.screen().contains("Choose a kagune"));
        // A ghoul with no kagune is refused: the data stays default and the screen goes back to
        // the species step.
        PacketDistributor.sendToServer(new SelectSpeciesPayload(Species.GHOUL, KaguneType.NONE));
        assertEquals(GhoulData.DEFAULT, PlayerGhoul.get(p));
        assertTrue(host.screen().contains("Choose a species"), host.screen().toString());
        // A QUINX choice is refused as well, and the selection screen stays open.
        PacketDistributor.sendToServer(new SelectSpeciesPayload(Species.QUINX, KaguneType.RINKAKU));
        assertEquals(GhoulData.DEFAULT, PlayerGhoul.get(p));
        assertInstanceOf(SpeciesSelectScreen.class, mc.screen);

        host.click("Human");
        host.click("Confirm");
        GhoulData human = PlayerGhoul.get(p);
        // Once a species is set, a second choice is ignored on server and client alike, and a
        // human's health stays at 20.
        PacketDistributor.sendToServer(new SelectSpeciesPayload(Species.GHOUL, KaguneType.RINKAKU));
        assertEquals(human, PlayerGhoul.get(p));
        assertEquals(human, PlayerGhoul.get(mc.player));
        assertEquals(20, p.getMaxHealth(), 1e-6);
    }

    @Test
    void ghoulStatsFollowRcAndKagune() {
        ServerPlayer p = host.join("Stats");
        host.command(p, "ghoul ghoul rinkaku");
        host.command(p, "ghoul rc 12750");
        // 12750 RC gives progress (12750 − 500) / (25000 − 500) = 0.5, so health is 10 + 5 = 15;
        // the other values are rinkaku's.
        assertArrayEquals(new double[] {15, 2.5, 0, 0.10}, bonuses(p), 1e-6);
        host.command(p, "ghoul ghoul koukaku");
        // RC is set again because changing kagune leaves RC at its starting value, which is why
        // the ukaku row shows only the no-RC amounts.
        host.command(p, "ghoul rc 12750");
        assertArrayEquals(new double[] {15, 1.5, 2, 0.03}, bonuses(p), 1e-6);
        host.command(p, "ghoul ghoul ukaku");
        assertArrayEquals(new double[] {10, 1, 0, 0.15}, bonuses(p), 1e-6);
        host.command(p, "ghoul human");
        // A human has no bonuses at all.
        assertArrayEquals(new double[4], bonuses(p), 1e-9);
        host.command(p, "ghoul ghoul bikaku");
        // A reset removes the bonuses of a ghoul that had them.
        host.command(p, "ghoul reset");
        assertArrayEquals(new double[4], bonuses(p), 1e-9);
    }

    @Test
    void rcProgressIsClampedAndRounded() {
        GhoulData ghoul = new GhoulData(Species.GHOUL, KaguneType.BIKAKU, 0, 0, CcgRank.NONE);
        // Below 500 RC no RC part; above 25,000 no more than the full one.
        assertEquals(List.of(10.0, 1.0), List.of(GhoulStats.healthBonus(ghoul.withRcCells(100)), GhoulStats.attackBonus(ghoul.withRcCells(100))));
        assertEquals(List.of(20.0, 2.0), List.of(GhoulStats.healthBonus(ghoul.withRcCells(40_000)), GhoulStats.attackBonus(ghoul.withRcCells(40_000))));
        // Progress 0.26: health part round(2.6) = 3, attack part rounded to a tenth = 0.3.
        GhoulData at = ghoul.withRcCells(6870);
        assertEquals(13.0, GhoulStats.healthBonus(at), 1e-9);
        assertEquals(1.3, GhoulStats.attackBonus(at), 1e-9);
        // Progress 0.24: 2 and 0.2.
        assertEquals(12.0, GhoulStats.healthBonus(ghoul.withRcCells(6380)), 1e-9);
        assertEquals(1.2, GhoulStats.attackBonus(ghoul.withRcCells(6380)), 1e-9);
    }

    @Test
    void ghoulCommandForOperators() {
        ServerPlayer p = host.join("Arima");
        // Setting a ghoul through the command stores 500 RC and variant 0, the same record the
        // screen choice makes.
        assertEquals(1, host.command(p, "/ghoul ghoul bikaku"));
        assertEquals(new GhoulData(Species.GHOUL, KaguneType.BIKAKU, 0, 500, CcgRank.NONE), PlayerGhoul.get(p));
        assertEquals("You are now a ghoul: Bikaku (variant 0).", lastChat());
        assertEquals(1, host.command(p, "/ghoul rc 800"));
        assertEquals(800, PlayerGhoul.get(p).rcCells());
        assertEquals("RC cells set to 800.", lastChat());
        assertEquals(1, host.command(p, "/ghoul human"));
        assertEquals(Species.HUMAN, PlayerGhoul.get(p).species());
        assertEquals("You are now a human.", lastChat());
        assertEquals(1, host.command(p, "/ghoul reset"));
        assertEquals(GhoulData.DEFAULT, PlayerGhoul.get(p));
        assertEquals("Your ghoul data was reset.", lastChat());
    }

    @Test
    void rcCanOnlyBeSetForAGhoulAndNeverBelowZero() {
        ServerPlayer p = host.join("Amon");
        host.command(p, "ghoul human");
        GhoulData human = PlayerGhoul.get(p);
        // The command returns 0 and leaves the data untouched.
        assertEquals(0, host.command(p, "ghoul rc 5000"));
        assertEquals(human, PlayerGhoul.get(p));
        assertEquals("Only a ghoul has RC cells to set.", lastChat());
        host.command(p, "ghoul ghoul ukaku");
        // A negative count is rejected, so RC stays at the 500 the ukaku command set.
        assertEquals(0, host.command(p, "ghoul rc -5"));
        assertEquals(500, PlayerGhoul.get(p).rcCells());
    }

    @Test
    void ghoulCommandNeedsPermissionLevelTwo() {
        // A separate dispatcher that holds only what the event registers, so the permission check
        // can be run at chosen levels.
        Commands server = new Commands();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        ServerPlayer p = host.join("Guest");
        // Levels 0 and 1 both fail and change nothing; level 2 succeeds.
        assertEquals(0, server.run("ghoul human", new CommandSourceStack(p, 0)));
        assertEquals(0, server.run("ghoul human", new CommandSourceStack(p, 1)));
        assertEquals(GhoulData.DEFAULT, PlayerGhoul.get(p));
        assertEquals(1, server.run("ghoul human", new CommandSourceStack(p, 2)));
        assertEquals(Species.HUMAN, PlayerGhoul.get(p).species());
    }

    @Test
    void savedDataFillsMissingFieldsWithDefaults() {
        // An empty tag decodes to DEFAULT, so every field of the record has a default.
        assertEquals(GhoulData.DEFAULT, GhoulData.CODEC.decodeFromTag(new CompoundTag()));
        GhoulData full = new GhoulData(Species.HALF_GHOUL, KaguneType.UKAKU, 0, 9000, CcgRank.RANK2);
        assertEquals(full, GhoulData.CODEC.decodeFromTag(GhoulData.CODEC.encodeToTag(full)));
        CompoundTag q = new CompoundTag();
        // Only the kill count is given; the rate falls back to C and the middle field to 0.
        q.putInt("aogiri_kills", 4);
        assertEquals(new ProgressData(GhoulRate.C, 0, 4), ProgressData.CODEC.decodeFromTag(q));
    }

    @Test
    void outOfRangeNetworkIdsDecodeAsTheFirstValue() {
        ByteBuf buf = Unpooled.buffer();
        // Four ids are written in a row and read back alternately by the Species and KaguneType
        // codecs: 99, 5 and −1 are out of range and give the first constant, while 2 is valid.
        for (int id : new int[] {99, 5, -1, 2}) ByteBufCodecs.VAR_INT.encode(buf, id);
        assertEquals(Species.UNSELECTED, Species.STREAM_CODEC.decode(buf));
        assertEquals(KaguneType.NONE, KaguneType.STREAM_CODEC.decode(buf));
        assertEquals(Species.UNSELECTED, Species.STREAM_CODEC.decode(buf));
        assertEquals(KaguneType.KOUKAKU, KaguneType.STREAM_CODEC.decode(buf));
        GhoulData d = new GhoulData(Species.GHOUL, KaguneType.BIKAKU, 0, 1234, CcgRank.SPECIAL);
        // The record is written after the four ids, so decoding it also checks that every earlier
        // read left the buffer at the right position.
        GhoulData.STREAM_CODEC.encode(buf, d);
        assertEquals(d, GhoulData.STREAM_CODEC.decode(buf));
    }
}
