/*
 * Tests the kagune skill each kind fires from the skill key, the guard held with the use key, and
 * when a kagune counts as exposed. Every test starts from ghoulOut, which joins the local player
 * as a ghoul with its kagune out; villagers are placed by angle and distance from where the player
 * faces, and damage is read back as lost health. Skill damage is compared against the 3.0 base the
 * combo tests use, so 4.8 is 1.6 times that base. After each test HostTest releases the use key
 * and logs every player out, so each test starts unguarded.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.ModKeyMappings;
import com.brivanex.data.KaguneExposure;
import com.brivanex.data.KaguneGuard;
import com.brivanex.entity.AogiriGhoulEntity;
import com.brivanex.entity.ModEntities;
import com.brivanex.network.DashPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Jobs 9 (the kagune skill) and 10 (guarding), and the rules they rest on. */
class KaguneSkillAndGuardTest extends PlayTest {

    @Test
    void theKaguneSkill() {
        ServerPlayer p = ghoulOut("bikaku");
        // Front and behind stand 2 blocks off on opposite sides and take the same damage, while
        // the villager 6 blocks ahead takes none.
        Villager front = villager(p, 0, 2), behind = villager(p, 180, 2), far = villager(p, 0, 6);
        host.press(ModKeyMappings.SKILL_DASH);
        assertEquals(4.8f, lost(front), 1e-4);
        assertEquals(4.8f, lost(behind), 1e-4);
        assertEquals(0f, lost(far));
        // Right after the skill the HUD reads 5, which is the 100-tick cooldown counted in seconds
        // of 20 ticks.
        assertEquals(java.util.List.of("5", "V"), hud(), "the skill slot's 100-tick cooldown");
    }

    @Test
    void eachKaguneHasItsOwnSkill() {
        ServerPlayer p = ghoulOut("rinkaku");
        Villager v = villager(p, 0, 2.5);
        host.press(ModKeyMappings.SKILL_DASH);
        // The leap needs ticks to land before its punch is counted.
        host.tick(15);
        // 3.6667 is the rinkaku strike at 500 RC from the combat test, (4.5 + 1.0) × 2/3; it is
        // rounded, so the tolerance is 1e-3.
        assertEquals(3.6667f * 1.3f, lost(v), 1e-3, "the leap's punch");

        host.command(p, "ghoul ghoul koukaku");
        host.tick(45);
        // Puts the player back at the origin facing yaw 0 after the leap, so the angles given to
        // villager below are measured from a known facing.
        p.moveTo(0.5, 64, 0.5, 0, 0);
        // 70° lies inside the 80° swing cone and 100° lies past it.
        Villager in = villager(p, 70, 3), out = villager(p, 100, 3);
        // Sent straight to the server, which skips the key and the client's own cooldown check.
        PacketDistributor.sendToServer(new DashPayload());
        assertEquals(5.4f, lost(in), 1e-4, "koukaku swing, 80° cone");
        assertEquals(0f, lost(out));

        host.command(p, "ghoul ghoul ukaku");
        host.tick(100);
        p.moveTo(0.5, 64, 0.5, 0, 0);
        Villager touched = villager(p, 0, 3);
        host.press(ModKeyMappings.SKILL_DASH);
        host.tick(10);
        // Ten ticks let the dash travel through the villager; a loss of exactly 3.0 shows it was
        // hit only once.
        assertEquals(3.0f, lost(touched), 1e-4, "the dash hurts each entity once");
    }

    @Test
    void skillCooldownAndGuardHoldTheSkill() {
        ServerPlayer p = ghoulOut("bikaku");
        Villager v = villager(p, 0, 2);
        dash(v);
        // 99 ticks after the first dash the 100-tick cooldown still holds, so the second request
        // does nothing; one more tick ends it.
        host.tick(99);
        dash(v);
        assertEquals(4.8f, lost(v), 1e-4, "still cooling down");
        host.tick(1);
        host.holdUse(true);
        dash(v);
        assertEquals(4.8f, lost(v), 1e-4, "no skill while guarding");
        host.holdUse(false);
        host.tick(1);
        dash(v);
        // 9.6 is two skill hits of 4.8, so the third request landed only after the guard was
        // released.
        assertEquals(9.6f, lost(v), 1e-4);
    }

    /** The client asks for the skill (past the client's own cooldown), the villager 2 blocks ahead. */
    private static void dash(Villager v) {
        // Moves the villager back 2 blocks ahead of the player after any knockback from the
        // previous dash.
        v.moveTo(0.5, 64, 2.5, 0, 0);
        PacketDistributor.sendToServer(new DashPayload());
    }

    @Test
    void guarding() {
        ServerPlayer p = ghoulOut("rinkaku");
        // Base speed is read before guarding; the guard halves it and releasing the key plus one
        // tick restores it.
        double speed = p.getAttributeValue(Attributes.MOVEMENT_SPEED);
        p.setHealth(p.getMaxHealth());
        host.holdUse(true);
        assertEquals(speed * 0.5, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        Villager front = villager(p, 0, 2), back = villager(p, 180, 2);
        hit(p, front, 10);
        // A blocked front hit of 10 with rinkaku's 0.6 cut loses 10 × 0.4 = 4.
        assertEquals(4f, lost(p), 1e-4);
        assertEquals(0.4 * 0.3, push(p), 1e-6);
        hit(p, back, 10);
        // The hit from behind is outside the arc and lands in full: 4 + 10 = 14.
        assertEquals(14f, lost(p), 1e-4);
        host.holdUse(false);
        host.tick(1);
        assertEquals(speed, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    /** Hurts p by a mob attack of the villager, from rest and without hurt immunity. */
    private static void hit(ServerPlayer p, Villager by, float amount) {
        // Zeroing hurt immunity lets back-to-back hits land, and zeroing velocity makes push
        // measure only this hit's knockback.
        p.invulnerableTime = 0;
        p.setDeltaMovement(Vec3.ZERO);
        p.hurt(p.damageSources().mobAttack(by), amount);
    }

    /**
     * Horizontal speed only, so gravity's vertical motion does not count as knockback.
     */
    private static double push(ServerPlayer p) { return Math.hypot(p.getDeltaMovement().x, p.getDeltaMovement().z); }

    @Test
    void guardArcCutAndKnockbackPerKind() {
        ServerPlayer p = ghoulOut("rinkaku");
        host.holdUse(true);
        // Each kind is checked with its half-angle, damage cut and knockback factor: rinkaku 70°,
        // 0.6, 0.3; koukaku 55°, 0.75, 0.15.
        arc(p, 70, 0.6f, 0.3);
        host.command(p, "ghoul ghoul koukaku");
        arc(p, 55, 0.75f, 0.15);
        host.holdUse(false);
        host.command(p, "ghoul human");
        // As a rank-3 CCG member holding the karasuba, the toggle and use keys give a guard of
        // 60°, 0.5 and 0.4.
        member(p);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.holdUse(true);
        host.tick(1);
        arc(p, 60, 0.5f, 0.4);
    }

    private static void arc(ServerPlayer p, double half, float cut, double kb) {
        assertTrue(KaguneGuard.isGuarding(p));
        // The inner villager stands 1.5° inside one edge of the arc, the outer one 1.5° past the
        // opposite edge.
        Villager in = villager(p, half - 1.5, 3), out = villager(p, -half - 1.5, 3);
        p.setHealth(p.getMaxHealth());
        hit(p, in, 8);
        // For example rinkaku loses 8 × (1 − 0.6) = 3.2.
        assertEquals(8 * (1 - cut), lost(p), 1e-4, "inside " + half);
        assertEquals(0.4 * kb, push(p), 1e-6);
        // The outside case is checked only through canBlock, without hurting the player again.
        assertFalse(KaguneGuard.canBlock(p, p.damageSources().mobAttack(out)), "outside " + half);
        // Removed so the next kind's arc check is not affected by these villagers.
        in.discard();
        out.discard();
    }

    @Test
    void guardNeedsAnOutKaguneAndAPositionedHit() {
        ServerPlayer p = ghoulOut("rinkaku");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.holdUse(true);
        assertFalse(KaguneGuard.isGuarding(p), "kagune in");
        host.holdUse(false);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.holdUse(true);
        assertTrue(KaguneGuard.isGuarding(p));
        // A generic damage source has no position to measure an angle from, so it cannot be
        // blocked.
        assertFalse(KaguneGuard.canBlock(p, p.damageSources().generic()), "no source position");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertFalse(KaguneGuard.isGuarding(p), "putting the kagune in drops the guard");
    }

    @Test
    void exposureIsAnOutKaguneOfASurvivalPlayerOrAogiri() {
        ServerPlayer p = ghoulOut("rinkaku");
        Villager v = villager(p, 0, 3);
        assertTrue(KaguneExposure.isExposed(p));
        assertFalse(KaguneExposure.isExposed(v));
        p.creative = true;
        assertFalse(KaguneExposure.isExposed(p), "creative");
        p.creative = false;
        p.spectator = true;
        assertFalse(KaguneExposure.isExposed(p), "spectator");
        p.spectator = false;
        // A freshly spawned Aogiri has no target and is not exposed; once it targets the villager
        // and one tick passes, it is.
        AogiriGhoulEntity a = host.spawn(ModEntities.AOGIRI_GHOUL.get(), 5, 64, 5);
        assertFalse(KaguneExposure.isExposed(a));
        a.setTarget(v);
        host.tick(1);
        assertTrue(KaguneExposure.isExposed(a));
        p.setHealth(0);
        assertFalse(KaguneExposure.isExposed(p), "dead");
    }
}
