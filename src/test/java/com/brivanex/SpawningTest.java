/*
 * Checks the spawn rules around the mod's structures in two ways: by posting spawn position checks
 * directly, and by ticking the level and counting what appears. refused posts the same check n
 * times for one ghoul, so under a random rule the count estimates the refusal chance. spawnsOver
 * counts and removes new arrivals after every window, which keeps the population below its cap
 * while the rate is measured. Each test places its structure thousands of blocks from the others,
 * and the random seed is reset before each test so the counts repeat.
 */
package com.brivanex;

import static org.junit.jupiter.api.Assertions.*;

import com.brivanex.entity.AogiriGhoulEntity;
import com.brivanex.entity.CcgInvestigatorEntity;
import com.brivanex.entity.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 21: where Aogiri ghouls may spawn, and the hideout and CCG top-ups. Each test has its own far-off area. */
class SpawningTest extends GhoulWorldTest {

    /**
     * Resetting the seed makes each test's random outcomes the same whatever order the tests run
     * in.
     */
    @BeforeEach
    void seed() { host.level().random.random().setSeed(21); }

    /** A structure at x, 0: the level locates structures at y 0, whatever their height. */
    private static void place(String structure, int x) { host.level().placeStructure(BrivaNex.id(structure), new BlockPos(x, 0, 0)); }

    /** How many of n natural (or other) spawn checks of an Aogiri ghoul at x, 64, z the mod refuses. */
    private static int refused(int n, double x, double z, MobSpawnType type) {
        AogiriGhoulEntity g = ModEntities.AOGIRI_GHOUL.get().create(host.level());
        // A single ghoul is moved to the spot and checked n times over.
        g.moveTo(x, 64, z, 0, 0);
        int fails = 0;
        for (int i = 0; i < n; i++) {
            var ev = NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(g, host.level(), type));
            // Only FAIL counts as refused; any other result passes.
            if (ev.getResult() == MobSpawnEvent.PositionCheck.Result.FAIL) fails++;
        }
        return fails;
    }

    /** A creative player standing at x, 64, 0 (nothing hunts it). */
    private static ServerPlayer standAt(int x) {
        ServerPlayer p = host.join("Watcher");
        p.creative = true;
        // The +0.5 centres the player on block x, 0.
        p.moveTo(x + 0.5, 64, 0.5, 0, 0);
        return p;
    }

    private static <T extends Entity> int count(Class<T> type, int x) {
        // A box 160 blocks across in x and z around x, 0, from height 0 to 128.
        return host.level().getEntitiesOfClass(type, new AABB(x - 80, 0, -80, x + 80, 128, 80)).size();
    }

    /** Spawns of that class near x over `periods` windows of `ticks`, removing each one as it comes. */
    private static <T extends Entity> int spawnsOver(Class<T> type, int x, int periods, int ticks) {
        int n = 0;
        for (int i = 0; i < periods; i++) {
            host.tick(ticks);
            // Each counted entity is discarded, so it is never counted twice and every window
            // starts below the cap.
            for (T e : host.level().getEntitiesOfClass(type, new AABB(x - 80, 0, -80, x + 80, 128, 80))) { n++; e.discard(); }
        }
        return n;
    }

    @Test
    void spawning() {
        place("ccg_branch", 10000);
        // A natural check 30 blocks from a branch; 310 to 370 refusals out of 400 means a refusal
        // rate of about 0.78 to 0.93.
        int near = refused(400, 10030, 0, MobSpawnType.NATURAL);
        assertTrue(near >= 310 && near <= 370, "refused " + near + " of 400");
        // The same spot never refuses an EVENT spawn.
        assertEquals(0, refused(100, 10030, 0, MobSpawnType.EVENT));
        // Two hundred blocks away, natural spawns are not refused, so the rule has a limited
        // reach.
        assertEquals(0, refused(100, 10200, 0, MobSpawnType.NATURAL));
    }

    @Test
    void anteikuRefusesAogiriSpawns() {
        place("anteiku", 12000);
        // Chunk-generation spawns 50 blocks from the cafe are refused at the same rate.
        int near = refused(400, 12050, 0, MobSpawnType.CHUNK_GENERATION);
        assertTrue(near >= 310 && near <= 370, "refused " + near + " of 400");
        // At 90 blocks there is no refusal.
        assertEquals(0, refused(100, 12090, 0, MobSpawnType.NATURAL));
    }

    @Test
    void hideoutClearedByAPlayerKillFor6000Ticks() {
        place("aogiri_hideout", 14000);
        place("aogiri_hideout", 15000);
        ServerPlayer p = host.join("Killer");
        // This ghoul is killed without a player source, and checks at this hideout still pass, so
        // that kill does not clear it.
        host.spawn(ModEntities.AOGIRI_GHOUL.get(), 15010, 64, 0).kill();
        assertEquals(0, refused(50, 15020, 0, MobSpawnType.NATURAL));
        AogiriGhoulEntity g = host.spawn(ModEntities.AOGIRI_GHOUL.get(), 14010, 64, 0);
        // A player attack of 1000 damage kills the ghoul and clears the first hideout.
        g.hurt(p.damageSources().playerAttack(p), 1000);
        // Every check 70 blocks from the cleared hideout is refused.
        assertEquals(50, refused(50, 14070, 0, MobSpawnType.NATURAL));
        // After 5999 ticks the hideout is still cleared; one tick later it is not, so the clearing
        // lasts exactly 6000 ticks.
        host.tick(5999);
        assertEquals(1, refused(1, 14070, 0, MobSpawnType.NATURAL));
        host.tick(1);
        assertEquals(0, refused(50, 14070, 0, MobSpawnType.NATURAL));
    }

    @Test
    void hideoutTopUpEvery80TicksUnder10() {
        place("aogiri_hideout", 16000);
        standAt(16000);
        // 100 windows of 80 ticks; 45 to 75 spawns means roughly six checks in ten succeed.
        int n = spawnsOver(AogiriGhoulEntity.class, 16000, 100, 80);
        assertTrue(n >= 45 && n <= 75, n + " spawns in 100 checks");
        // Nine are placed by hand, so one top-up brings the count to 10.
        for (int i = 0; i < 9; i++) host.spawn(ModEntities.AOGIRI_GHOUL.get(), 16000 + i, 64, 20);
        host.tick(400);
        // After five windows the count is exactly 10, and another 800 ticks add none, so 10 is the
        // cap.
        assertEquals(10, count(AogiriGhoulEntity.class, 16000));
        host.tick(800);
        assertEquals(10, count(AogiriGhoulEntity.class, 16000));
    }

    @Test
    void investigatorsNearBranchesEvery100TicksUnder6() {
        place("ccg_branch", 18000);
        standAt(18000);
        // The same measure for investigators near a branch, with windows of 100 ticks.
        int n = spawnsOver(CcgInvestigatorEntity.class, 18000, 100, 100);
        assertTrue(n >= 45 && n <= 75, n + " spawns in 100 checks");
        // Five are placed by hand, so one top-up reaches the cap of 6.
        for (int i = 0; i < 5; i++) host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 18000 + i, 64, 20);
        host.tick(500);
        assertEquals(6, count(CcgInvestigatorEntity.class, 18000));
        host.tick(1000);
        assertEquals(6, count(CcgInvestigatorEntity.class, 18000));
    }

    @Test
    void investigatorsInVillagesEvery200TicksUnder3() {
        host.level().placeVillage(new BlockPos(22000, 64, 0));
        standAt(22000);
        // In a village the windows are 200 ticks, and 22 to 48 spawns in 100 means roughly a third
        // succeed.
        int n = spawnsOver(CcgInvestigatorEntity.class, 22000, 100, 200);
        assertTrue(n >= 22 && n <= 48, n + " spawns in 100 checks");
        // Two are placed by hand, so one top-up reaches the cap of 3.
        host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 22000, 64, 10);
        host.spawn(ModEntities.CCG_INVESTIGATOR.get(), 22001, 64, 10);
        host.tick(1000);
        assertEquals(3, count(CcgInvestigatorEntity.class, 22000));
        host.tick(2000);
        assertEquals(3, count(CcgInvestigatorEntity.class, 22000));
    }
}
