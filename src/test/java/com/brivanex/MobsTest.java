/*
 * Tests mob behaviour: which mobs drop human flesh, how Aogiri ghouls choose targets, strike and
 * calm down, and how iron golems and CCG investigators react to a kagune that is out or hidden.
 * Damage a target took is read from the hurt-event log that GhoulWorldTest fills, rounded to
 * hundredths by hitsOn. hold keeps the player at its spot each tick, so knockback cannot carry it
 * out of reach between a mob's strikes. Most cases place the player near the origin and set the
 * mob a few blocks along z, and several tests run a second set-up far down the x axis so the two
 * do not see each other.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.ClientKagune;
import com.brivanex.client.ModKeyMappings;
import com.brivanex.data.CcgRank;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.entity.AogiriGhoulEntity;
import com.brivanex.entity.CcgInvestigatorEntity;
import com.brivanex.entity.ModEntities;
import com.brivanex.item.ModItems;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 17-20: human flesh drops, Aogiri ghouls, iron golems, CCG investigators. */
class MobsTest extends GhoulWorldTest {

    /**
     * Spawns the mob away from the origin, kills it and adds up the human flesh in every item
     * entity.
     */
    private static int fleshDroppedBy(EntityType<? extends LivingEntity> type) {
        LivingEntity e = host.spawn(type, 20, 64, 20);
        e.kill();
        int n = 0;
        for (var x : host.level().standinEntities())
            if (x instanceof ItemEntity i && i.getItem().is(ModItems.HUMAN_FLESH.get())) n += i.getItem().getCount();
        // Clears all dropped items so the next call counts only its own drop.
        host.level().standinEntities().removeIf(x -> x instanceof ItemEntity);
        return n;
    }

    @Test
    void humanFleshDrops() {
        Set<Integer> counts = new HashSet<>();
        for (int i = 0; i < 20; i++) for (EntityType<? extends LivingEntity> t : List.of(EntityType.VILLAGER,
                ModEntities.CCG_INVESTIGATOR.get(), ModEntities.CCG_RECEPTIONIST.get(), ModEntities.CAFE_MASTER.get()))
            counts.add(fleshDroppedBy(t));
        // Over 80 kills the counts seen must be exactly 1 and 2: no kill drops none or more than
        // two, and both amounts happen.
        assertEquals(Set.of(1, 2), counts);
        assertEquals(0, fleshDroppedBy(ModEntities.AOGIRI_GHOUL.get()));
        assertEquals(0, fleshDroppedBy(EntityType.IRON_GOLEM));
    }

    @Test
    void aogiriGhouls() {
        ServerPlayer p = host.join("Hide");
        AogiriGhoulEntity g = aogiri("rinkaku", 0.5, 3);
        hold(p, 45);
        assertSame(p, g.getTarget());
        assertTrue(g.isKaguneOut());
        // Two plain strikes of 3.0, then the finisher at 1.5 times that, 4.5.
        assertEquals(List.of(3.0f, 3.0f, 4.5f), hitsOn(p));
    }

    @Test
    void aogiriFinisherHitsEveryoneInItsCone() {
        ServerPlayer p = host.join("Hide");
        AogiriGhoulEntity g = aogiri("rinkaku", 0.5, 3);
        // The side villager stands within the finisher's cone; the one at z = 5 is behind the
        // ghoul.
        Villager side = host.spawn(EntityType.VILLAGER, 1.5, 64, 1.5), behind = host.spawn(EntityType.VILLAGER, 0.5, 64, 5);
        hold(p, 45);
        assertEquals(List.of(4.5f), hitsOn(side));
        assertEquals(List.of(), hitsOn(behind));
    }

    @Test
    void aogiriBikakuCombo() {
        ServerPlayer p = host.join("Hide");
        aogiri("bikaku", 0.5, 3);
        // The bikaku combo needs 65 ticks and rises 3.0, 3.9, 4.8, which is 1.0, 1.3 and 1.6 times
        // the 3.0 base.
        hold(p, 65);
        assertEquals(List.of(3.0f, 3.9f, 4.8f), hitsOn(p));
    }

    @Test
    void aogiriPrefersCcgAndLeavesMaskedAndCreativePlayersAlone() {
        ServerPlayer masked = host.join("Masked"), creative = host.join("Creative"), member = host.join("Member");
        masked.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.AOGIRI_MASK.get()));
        creative.creative = true;
        // The member starts 27 blocks from the ghoul, so at first only the masked and creative
        // players are near it.
        member.moveTo(0.5, 64, 30, 0, 0);
        AogiriGhoulEntity g = aogiri("rinkaku", 0.5, 3);
        host.tick(40);
        assertNull(g.getTarget());
        ServerPlayer plain = host.join("Plain");
        host.tick(40);
        assertSame(plain, g.getTarget());
        host.command(member, "ghoul human");
        // Once turned human and given a CCG rank, the member is chosen at z = 10 even though the
        // plain player is still about.
        PlayerGhoul.set(member, PlayerGhoul.get(member).withCcgRank(CcgRank.RANK3));
        member.moveTo(0.5, 64, 10, 0, 0);
        host.tick(40);
        assertSame(member, g.getTarget());
        AogiriGhoulEntity g2 = aogiri("rinkaku", 40.5, 3);
        plain.moveTo(40.5, 64, 0.5, 0, 0);
        // The investigator stands 12 blocks off while the plain player is 2.5 blocks away, yet the
        // ghoul picks the investigator.
        CcgInvestigatorEntity inv = host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 40.5, 64, 12);
        host.tick(40);
        assertSame(inv, g2.getTarget());
    }

    @Test
    void aogiriAndInvestigatorStopStrikingATargetWhoTurnsCreative() {
        ServerPlayer p = ghoul("Kaneki", "rinkaku");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        // Runs once with an Aogiri and once with an investigator, each discarded at the end of its
        // pass.
        for (int i = 0; i < 2; i++) {
            Mob mob = i == 0 ? aogiri("rinkaku", 0.5, 3) : host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 0.5, 64, 3);
            p.creative = false;
            hold(p, 10);
            assertSame(p, mob.getTarget());
            p.creative = true;
            hold(p, 9);
            // The mob's last strike must be at least 9 ticks old, meaning it struck nothing after
            // the player turned creative.
            assertTrue(ClientKagune.strikeSince(mob.getId(), host.level().getGameTime()) >= 9, mob + " struck after the switch");
            mob.discard();
        }
    }

    @Test
    void aogiriRetaliatesAgainstAMaskedAttacker() {
        ServerPlayer p = host.join("Masked");
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.AOGIRI_MASK.get()));
        AogiriGhoulEntity g = aogiri("rinkaku", 0.5, 6);
        host.tick(2);
        // A masked player is left alone until it hurts the ghoul; after that the ghoul targets it.
        g.hurt(p.damageSources().playerAttack(p), 1);
        host.tick(40);
        assertSame(p, g.getTarget());
    }

    @Test
    void aogiriHealsAndStowsWhenCalm() {
        ServerPlayer p = host.join("Hide");
        AogiriGhoulEntity g = aogiri("rinkaku", 0.5, 8);
        host.tick(20);
        assertTrue(g.isKaguneOut());
        p.creative = true;
        g.setTarget(null);
        g.setHealth(20);
        // With no target the kagune stays out for 99 ticks and goes in on the 100th, by which time
        // health has risen from 20 to 25.
        host.tick(99);
        assertTrue(g.isKaguneOut());
        host.tick(1);
        assertFalse(g.isKaguneOut());
        assertEquals(25, g.getHealth(), 0.01);
    }

    @Test
    void aogiriKindSurvivesASave() {
        Set<Object> kinds = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            // Spawned without a set kind, so each ghoul picks its own; both kinds turning up over
            // 20 spawns shows the pick varies.
            AogiriGhoulEntity g = host.spawn(ModEntities.AOGIRI_GHOUL.get(), 40, 64, 40);
            AogiriGhoulEntity copy = ModEntities.AOGIRI_GHOUL.get().create(host.level());
            // The kind read back from the saved tag must match the original.
            copy.load(g.saveWithoutId(new CompoundTag()));
            assertEquals(g.kaguneType(), copy.kaguneType());
            kinds.add(g.kaguneType());
        }
        assertEquals(2, kinds.size());
    }

    @Test
    void ironGolems() {
        ServerPlayer p = ghoul("Kaneki", "rinkaku");
        IronGolem golem = host.spawn(EntityType.IRON_GOLEM, 0.5, 64, 5);
        // The golem ignores a ghoul whose kagune is in and turns on it once it is out.
        host.tick(30);
        assertNull(golem.getTarget());
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.tick(60);
        assertSame(p, golem.getTarget());
    }

    @Test
    void golemLeavesHiddenAogiriAloneUntilHurtOrExposed() {
        IronGolem golem = host.spawn(EntityType.IRON_GOLEM, 0.5, 64, 5);
        AogiriGhoulEntity g = aogiri("rinkaku", 0.5, 8);
        host.tick(40);
        assertNull(golem.getTarget());
        // A hidden Aogiri is ignored until it hurts the golem.
        golem.hurt(g.damageSources().mobAttack(g), 1);
        host.tick(5);
        assertSame(g, golem.getTarget());

        IronGolem other = host.spawn(EntityType.IRON_GOLEM, 30.5, 64, 5);
        AogiriGhoulEntity exposed = aogiri("rinkaku", 30.5, 8);
        // The investigator provokes this ghoul into putting its kagune out, and the second golem
        // then targets it.
        host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 30.5, 64, 14);
        host.tick(80);
        assertTrue(exposed.isKaguneOut());
        assertSame(exposed, other.getTarget());
    }

    @Test
    void ccgInvestigators() {
        ServerPlayer p = ghoul("Kaneki", "rinkaku");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        CcgInvestigatorEntity inv = host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 0.5, 64, 3);
        hold(p, 45);
        assertSame(p, inv.getTarget());
        // Investigator strikes run 3.0, 3.0, then 4.8.
        assertEquals(List.of(3.0f, 3.0f, 4.8f), hitsOn(p));
    }

    @Test
    void investigatorIgnoresHiddenKaguneAndDropsAStowedTarget() {
        ServerPlayer p = ghoul("Kaneki", "rinkaku");
        CcgInvestigatorEntity inv = host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 0.5, 64, 8);
        host.tick(40);
        assertNull(inv.getTarget());
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.tick(60);
        assertSame(p, inv.getTarget());
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        // Putting the kagune back in makes the investigator drop the target within 60 ticks.
        host.tick(60);
        assertNull(inv.getTarget());
    }

    @Test
    void investigatorHuntsAHiddenAogiri() {
        AogiriGhoulEntity g = aogiri("rinkaku", 0.5, 8);
        // A follow range of 1 keeps the Aogiri from reacting to the investigator, so its kagune
        // stays in while it is still hunted.
        g.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(1);
        CcgInvestigatorEntity inv = host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 0.5, 64, 14);
        host.tick(30);
        assertFalse(g.isKaguneOut());
        assertSame(g, inv.getTarget());
    }
}
