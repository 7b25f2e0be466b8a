package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.client.ClientKagune;
import com.brivanex.client.KaguneHud;
import com.brivanex.client.ModKeyMappings;
import com.brivanex.data.KaguneType;
import com.brivanex.data.ServerKagune;
import com.brivanex.entity.RcShardEntity;
import com.brivanex.network.ToggleKagunePayload;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Jobs 7-8: toggling the kagune and its strikes, with the combo rules they rest on. */
class KaguneCombatTest extends HostTest {
    private static final float RINKAKU_500 = 3.6666667f; // (4.5 + 1.0) x 2/3
    /**
     * The z velocity of the first target right after the last strike. The villagers stand at +z of
     * the player.
     */
    private double knock;

    private static ServerPlayer ghoulWithKaguneOut(String kagune) {
        ServerPlayer p = host.join("Ken");
        host.command(p, "ghoul ghoul " + kagune);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        host.tick(10);
        return p;
    }

    private static LivingEntity villager(double x, double z) {
        return host.spawn(EntityType.VILLAGER, x, 64, z);
    }

    /** One press of the attack key; answers the damage each target took, then heals and stills them. */
    private float[] strike(LivingEntity... ts) {
        float[] out = new float[ts.length];
        for (int i = 0; i < ts.length; i++) out[i] = ts[i].getHealth();
        host.press(Minecraft.getInstance().options.keyAttack);
        // Read before the velocity is zeroed below. Only the first target's push is kept.
        knock = ts[0].getDeltaMovement().z;
        for (int i = 0; i < ts.length; i++) {
            out[i] -= ts[i].getHealth();
            // Healing to full means each returned damage is measured on its own, not added to
            // earlier strikes.
            ts[i].setHealth(ts[i].getMaxHealth());
            ts[i].setDeltaMovement(Vec3.ZERO);
        }
        return out;
    }

    private static String lastChat() {
        List<String> chat = host.chat();
        return chat.get(chat.size() - 1);
    }

    @Test
    void togglingTheKagune() {
        ServerPlayer p = host.join("Toggler");
        host.command(p, "ghoul ghoul ukaku");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertTrue(ServerKagune.isActive(p));
        assertTrue(ClientKagune.isActive(p.getId()));
        assertEquals(KaguneType.UKAKU, ClientKagune.kagune(p.getId()));
        assertEquals("Kagune out", lastChat());
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertFalse(ServerKagune.isActive(p));
        assertFalse(ClientKagune.isActive(p.getId()));
        assertEquals("Kagune in", lastChat());
    }

    @Test
    void aPlayerWhoComesIntoViewLearnsOfAnOutKagune() {
        ServerPlayer first = host.join("First"), ghoul = host.join("Touka");
        host.command(ghoul, "ghoul ghoul ukaku");
        // Set on the server only. Once First leaves, the client no longer shows it, and only a new
        // watcher joining makes it known again.
        ServerKagune.setActive(ghoul, true);
        host.leave(first);
        assertFalse(ClientKagune.isActive(ghoul.getId()));
        host.join("Watcher");
        assertTrue(ClientKagune.isActive(ghoul.getId()));
        assertEquals(KaguneType.UKAKU, ClientKagune.kagune(ghoul.getId()));
    }

    @Test
    void onlyAChosenGhoulKeepsItsKaguneOut() {
        ServerPlayer p = host.join("Nobody");
        Minecraft.getInstance().setScreen(null);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        // The payload is also sent directly, so the server's own refusal of a non-ghoul is tested,
        // not only the key handler's.
        PacketDistributor.sendToServer(new ToggleKagunePayload());
        assertFalse(ServerKagune.isActive(p));
        assertEquals(List.of(), host.chat());
        // Becoming a human stows a kagune that is out, on the server and the client.
        host.command(p, "ghoul ghoul rinkaku");
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        assertTrue(ClientKagune.isActive(p.getId()));
        host.command(p, "ghoul human");
        assertFalse(ServerKagune.isActive(p));
        assertFalse(ClientKagune.isActive(p.getId()));
    }

    @Test
    void theKaguneStrike() {
        ghoulWithKaguneOut("rinkaku");
        LivingEntity front = villager(0.5, 2.5), side = villager(2.5, 2.5);
        // First step: only the front villager is hit, with no knockback.
        assertArrayEquals(new float[] {RINKAKU_500, 0}, strike(front, side), 1e-4f);
        assertEquals(0, knock, 1e-9);
        // 8 ticks is the client's least gap between strikes.
        host.tick(8);
        assertArrayEquals(new float[] {RINKAKU_500, 0}, strike(front, side), 1e-4f);
        host.tick(8);
        // Third step, the finisher: (4.5 + 1.0) x 1 = 5.5, hitting the side villager too and
        // knocking back.
        assertArrayEquals(new float[] {5.5f, 5.5f}, strike(front, side), 1e-4f);
        assertTrue(knock > 0.5, "knockback " + knock);
        GuiGraphics hud = new GuiGraphics();
        KaguneHud.render(hud, DeltaTracker.ZERO);
        assertEquals(List.of("1", "V"), hud.drawnText()); // the 20-tick recovery shows one second left
    }

    @Test
    void theComboKeepsA20TickWindowAndWrapsAfterTheFinisher() {
        ghoulWithKaguneOut("rinkaku");
        LivingEntity front = villager(0.5, 2.5), side = villager(2.5, 2.5);
        float[] single = {RINKAKU_500, 0}, finisher = {5.5f, 5.5f};
        strike(front, side);
        host.tick(8);
        strike(front, side);
        host.tick(20); // exactly 20 ticks later: still the same combo
        assertArrayEquals(finisher, strike(front, side), 1e-4f);
        host.tick(20);
        assertArrayEquals(single, strike(front, side), 1e-4f); // wrapped to the first step
        host.tick(8);
        strike(front, side);
        host.tick(21); // window missed: a new combo
        assertArrayEquals(single, strike(front, side), 1e-4f);
        host.tick(8);
        // Second step of the new combo. For rinkaku it deals the same as the first.
        assertArrayEquals(single, strike(front, side), 1e-4f);
    }

    @Test
    void koukakuBikakuAndUkakuHaveTheirOwnSteps() {
        ghoulWithKaguneOut("koukaku");
        LivingEntity a = villager(0.5, 2.5), side = villager(2.5, 2.5), behind = villager(0.5, 3.8);
        // Base 3.0: slash 1.0× (35°, 3.5), left slash 0.8× (50°, 2.5), slam 1.5× on the whole line.
        assertArrayEquals(new float[] {3.0f, 0, 3.0f}, strike(a, side, behind), 1e-4f);
        host.tick(8); // the client sends at most one strike per 8 ticks
        // 3.0 x 0.8 = 2.4. The villager behind, about 3.3 blocks out, is past the 2.5 reach.
        assertArrayEquals(new float[] {2.4f, 0, 0}, strike(a, side, behind), 1e-4f);
        host.tick(10);
        // Slam 3.0 x 1.5 = 4.5 reaches the villager behind on the line, but not the one 45° to the
        // side.
        assertArrayEquals(new float[] {4.5f, 0, 4.5f}, strike(a, side, behind), 1e-4f);
        // Leaving lets the next set-up join as a fresh player.
        host.leave(host.level().players().get(0));

        ghoulWithKaguneOut("bikaku");
        // Sweep 0.9× (60°, 4), strike 1.2× (30°, 4.5), kick 1.5× on the line to 5.
        assertArrayEquals(new float[] {2.7f, 2.7f, 2.7f}, strike(a, side, behind), 1e-4f);
        host.tick(8);
        // 3.0 x 1.2 = 3.6. The 30° strike misses the villager 45° off.
        assertArrayEquals(new float[] {3.6f, 0, 3.6f}, strike(a, side, behind), 1e-4f);
        host.tick(10);
        assertArrayEquals(new float[] {4.5f, 0, 4.5f}, strike(a, side, behind), 1e-4f);
        host.leave(host.level().players().get(0));

        ServerPlayer u = ghoulWithKaguneOut("ukaku");
        u.setXRot(33); // the crosshair meets the ground just past the target
        // Every shard of a volley that meets the villager lands, each hurting it by its own
        // damage: two fans of 3 at 0.4× base, then a barrage of 8 at 0.3× base.
        int[] shards = {3, 3, 8};
        // Base 3.0: 3 x (0.4 x 3.0) = 3.6, and 8 x (0.3 x 3.0) = 7.2.
        float[] lost = {3.6f, 3.6f, 7.2f};
        for (int i = 0; i < 3; i++) {
            a.setPos(0.5, 64, 2.5); // back in the line of fire after the last volley's knockback
            a.setDeltaMovement(Vec3.ZERO);
            a.setHealth(a.getMaxHealth());
            host.press(Minecraft.getInstance().options.keyAttack);
            // Counted right after firing, while every shard is still within 4 blocks of the
            // shooter.
            assertEquals(shards[i], host.level().getEntitiesOfClass(RcShardEntity.class, u.getBoundingBox().inflate(4)).size());
            // 9 ticks lets the shards reach the villager.
            host.tick(9);
            assertEquals(lost[i], a.getMaxHealth() - a.getHealth(), 1e-4f);
        }
    }
}
