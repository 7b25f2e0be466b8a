package com.brivanex;

import com.brivanex.entity.AogiriGhoulEntity;
import com.brivanex.entity.ModEntities;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import org.junit.jupiter.api.BeforeEach;

/** Shared set-up for the mob, spawning, persistence and rendering tests. */
abstract class GhoulWorldTest extends HostTest {
    private record Hit(Entity target, float amount) {}
    private static final List<Hit> HITS = new ArrayList<>();

    static {
        // Registered once for the whole run at LOWEST priority, so each recorded amount is the one
        // left after every other listener has changed it. The list is static and shared by all
        // subclasses, so it is cleared before each test.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingIncomingDamageEvent.class,
                e -> HITS.add(new Hit(e.getEntity(), e.getAmount())));
    }

    @BeforeEach
    void clearHits() { HITS.clear(); }

    /** The damage each hit on e carried, as the hurt event finally had it. */
    static List<Float> hitsOn(Entity e) {
        // Entities are matched by identity, not equality. Amounts are rounded to hundredths, so
        // 3.8999998 reads as 3.9 and can be compared with float literals.
        List<Float> out = new ArrayList<>();
        for (Hit h : HITS) if (h.target == e) out.add(Math.round(h.amount * 100) / 100f);
        return out;
    }

    /** A player who is a ghoul of that kagune type. */
    static ServerPlayer ghoul(String name, String type) {
        ServerPlayer p = host.join(name);
        host.command(p, "ghoul ghoul " + type);
        return p;
    }

    /** An Aogiri ghoul of that kind (bikaku/rinkaku) at x, 64, z. */
    static AogiriGhoulEntity aogiri(String kind, double x, double z) {
        AogiriGhoulEntity g = host.spawn(ModEntities.AOGIRI_GHOUL.get(), x, 64, z);
        // The kind is set through a save/load round trip of the "Kagune" tag, the same path a
        // loaded entity takes.
        CompoundTag tag = g.saveWithoutId(new CompoundTag());
        tag.putString("Kagune", kind);
        g.load(tag);
        return g;
    }

    /** n ticks with p held still where it stands (no knockback drift). */
    static void hold(ServerPlayer p, int n) {
        Vec3 at = p.position();
        for (int i = 0; i < n; i++) {
            host.tick(1);
            // Put back every tick so knockback from the hits cannot carry p out of reach.
            p.moveTo(at.x, at.y, at.z, p.getYRot(), p.getXRot());
            p.setDeltaMovement(Vec3.ZERO);
        }
    }
}
