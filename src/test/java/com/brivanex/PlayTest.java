package com.brivanex;

import com.brivanex.client.KaguneHud;
import com.brivanex.client.ModKeyMappings;
import com.brivanex.data.CcgRank;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.item.ModItems;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Player set-ups shared by the tests of jobs 9-16 (the local player joins as "Dev"). */
abstract class PlayTest extends HostTest {
    static Minecraft mc() { return Minecraft.getInstance(); }

    /** Joins, becomes a ghoul of that kagune (500 RC) and puts the kagune out with the toggle key. */
    static ServerPlayer ghoulOut(String kagune) {
        // Always the same name, so a test calls this once per player.
        ServerPlayer p = host.join("Dev");
        host.command(p, "ghoul ghoul " + kagune);
        host.press(ModKeyMappings.TOGGLE_KAGUNE);
        // Two ticks for the toggle to take effect on both sides.
        host.tick(2);
        return p;
    }

    static ServerPlayer human() {
        ServerPlayer p = host.join("Dev");
        host.command(p, "ghoul human");
        return p;
    }

    /** Makes p a rank-3 CCG member holding a karasuba. */
    static ServerPlayer member(ServerPlayer p) {
        PlayerGhoul.set(p, PlayerGhoul.get(p).withCcgRank(CcgRank.RANK3));
        p.getInventory().setItem(0, new ItemStack(ModItems.KARASUBA.get()));
        return p;
    }

    /** A villager at distance d from p, a degrees to the right of where p faces. */
    static Villager villager(ServerPlayer p, double a, double d) {
        // Pitch 0 keeps the villager level with p. For p at (0.5, 64, 0.5) with yaw 0, a = 0 and d
        // = 2 give (0.5, 64, 2.5).
        Vec3 v = p.position().add(Vec3.directionFromRotation(0, p.getYRot() + (float) a).scale(d));
        return host.spawn(EntityType.VILLAGER, v.x, v.y, v.z);
    }

    /**
     * Damage taken, as long as e started at full health and has not healed.
     */
    static float lost(LivingEntity e) { return e.getMaxHealth() - e.getHealth(); }

    static List<String> hud() {
        GuiGraphics g = new GuiGraphics();
        KaguneHud.render(g, DeltaTracker.ZERO);
        return g.drawnText();
    }
}
