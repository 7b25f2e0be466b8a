/*
 * Controls where Aogiri ghouls appear around hideout structures and stops them from appearing
 * there after players kill them. Player kills record a cooldown for each hideout in the shared
 * CLEARED map. Both the natural-spawn position check and the per-player hideout spawner read that
 * map through isCleared. Natural and chunk-generation spawns are also refused at random near CCG
 * branches and Anteiku. A staggered player tick adds extra ghouls at a hideout the player stands
 * near, up to a local cap. The map lives only in memory and is emptied when the server stops, so
 * cooldowns do not survive a restart.
 */
package com.brivanex.event;

import com.brivanex.data.GhoulRules;
import com.brivanex.entity.AogiriGhoulEntity;
import com.brivanex.entity.ModEntities;
import com.brivanex.world.StructureProximity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "mine_ghoul")
public final class AogiriSpawnEvents {

    // Hideout key (dimension|center) -> game time until which spawning there stays suppressed
    private static final Map<String, Long> CLEARED = new HashMap<>();

    /**
     * Combines the dimension id with the packed block position, so hideouts at the same
     * coordinates in different dimensions get different keys. Writer and reader must both pass the
     * center returned by StructureProximity.nearest, or the keys will not match.
     */
    private static String key(ServerLevel level, BlockPos center) {
        return level.dimension().location() + "|" + center.asLong();
    }

    /**
     * Finds the hideout nearest pos within the active radius and reports whether its cooldown is
     * still running. A kill at game time T with cooldown C blocks spawns from T through T+C-1; at
     * T+C the entry is deleted and false is returned.
     */
    private static boolean isCleared(ServerLevel level, BlockPos pos) {
        // Skips the structure search entirely while no hideout is on cooldown.
        if (CLEARED.isEmpty()) return false;
        BlockPos center = StructureProximity.nearest(level, pos, StructureProximity.AOGIRI_HIDEOUT, GhoulRules.AOGIRI_HIDEOUT_ACTIVE_RADIUS);
        if (center == null) return false;
        Long until = CLEARED.get(key(level, center));
        if (until == null) return false;
        if (level.getGameTime() >= until) {
            CLEARED.remove(key(level, center));
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof AogiriGhoulEntity ghoul)) return;
        if (!(ghoul.level() instanceof ServerLevel level)) return;
        // Only deaths whose damage source traces back to a player count; kills by other mobs,
        // falls or the environment leave the hideout open.
        if (!(event.getSource().getEntity() instanceof Player)) return;
        BlockPos center = StructureProximity.nearest(level, ghoul.blockPosition(), StructureProximity.AOGIRI_HIDEOUT, GhoulRules.AOGIRI_HIDEOUT_ACTIVE_RADIUS);
        if (center != null) {
            // A new kill overwrites the entry, so each kill restarts the full cooldown from the
            // current time rather than adding to what remains.
            CLEARED.put(key(level, center), level.getGameTime() + GhoulRules.AOGIRI_HIDEOUT_KILL_COOLDOWN);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Because the map is static, clearing it here keeps old cooldowns out of a world loaded
        // later in the same process.
        CLEARED.clear();
    }

    /**
     * Vetoes Aogiri spawns at cleared hideouts, and at random near CCG branches and Anteiku. Other
     * spawn types pass untouched, including the EVENT spawns made by trySpawnNear. Leaving the
     * result unset keeps the normal placement rules.
     */
    @SubscribeEvent
    public static void onPositionCheck(MobSpawnEvent.PositionCheck event) {
        if (!(event.getEntity() instanceof AogiriGhoulEntity)) return;
        MobSpawnType type = event.getSpawnType();
        if (type != MobSpawnType.NATURAL && type != MobSpawnType.CHUNK_GENERATION) return;

        ServerLevel level = event.getLevel().getLevel();
        BlockPos pos = BlockPos.containing(event.getX(), event.getY(), event.getZ());

        if (isCleared(level, pos)) {
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
            return;
        }
        // The roll is drawn first, so the structure search runs only when the roll has already
        // succeeded; the random value is consumed even when no branch is nearby.
        if (level.random.nextFloat() < GhoulRules.AOGIRI_CCG_SPAWN_BLOCK_CHANCE
                && StructureProximity.nearest(level, pos, StructureProximity.CCG_BRANCH, GhoulRules.AOGIRI_CCG_SPAWN_RADIUS) != null) {
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
            return;
        }
        // This is independent of the branch rule, so a spot near both structures faces two
        // separate rolls.
        if (level.random.nextFloat() < GhoulRules.AOGIRI_ANTEIKU_SPAWN_BLOCK_CHANCE
                && StructureProximity.nearest(level, pos, StructureProximity.ANTEIKU, GhoulRules.AOGIRI_ANTEIKU_SPAWN_RADIUS) != null) {
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isSpectator()) return;
        // Adding the entity id staggers players so they do not all reach the interval on the same
        // tick.
        if (((player.tickCount + player.getId()) % GhoulRules.AOGIRI_HIDEOUT_SPAWN_INTERVAL) != 0) return;

        ServerLevel level = player.serverLevel();
        if (!level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)) return;
        // Besides the mob-spawning rule, peaceful difficulty turns this spawner off.
        if (level.getDifficulty() == Difficulty.PEACEFUL) return;

        BlockPos center = StructureProximity.nearest(level, player.blockPosition(), StructureProximity.AOGIRI_HIDEOUT, GhoulRules.AOGIRI_HIDEOUT_ACTIVE_RADIUS);
        if (center == null) return;
        // The cheap roll comes before isCleared, which repeats the structure search.
        if (level.random.nextFloat() >= GhoulRules.AOGIRI_HIDEOUT_SPAWN_CHANCE) return;
        if (isCleared(level, center)) return;

        int nearby = level.getEntitiesOfClass(AogiriGhoulEntity.class,
                new AABB(center.atY(player.blockPosition().getY())).inflate(GhoulRules.AOGIRI_HIDEOUT_AREA_RADIUS, 32, GhoulRules.AOGIRI_HIDEOUT_AREA_RADIUS)).size();
        // Caps ghouls at 10 within 56 blocks horizontally of the hideout center and 32 vertically
        // of the player, since the level locates a structure at y 0.
        if (nearby >= GhoulRules.AOGIRI_HIDEOUT_MAX_NEARBY) return;

        trySpawnNear(level, player, center);
    }

    /**
     * Makes up to six attempts and spawns at most one ghoul, choosing random points in a ring 16
     * to 40 blocks from the player; a roll of 0.5 gives dist = 16 + 0.5 * 24 = 28. An attempt is
     * skipped if its column lies outside the hideout area or in an unloaded chunk, or if the block
     * below is a log, leaves or not solid on top, or if the spot holds fluid.
     */
    private static void trySpawnNear(ServerLevel level, ServerPlayer player, BlockPos center) {
        RandomSource r = level.random;
        for (int attempt = 0; attempt < 6; attempt++) {
            double angle = r.nextDouble() * Math.PI * 2;
            double dist = 16 + r.nextDouble() * 24;
            int x = (int) Math.floor(player.getX() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * dist);
            BlockPos column = new BlockPos(x, 0, z);
            if (StructureProximity.horizontalDistSqr(column, center) > (double) GhoulRules.AOGIRI_HIDEOUT_AREA_RADIUS * GhoulRules.AOGIRI_HIDEOUT_AREA_RADIUS) continue;
            if (!level.hasChunkAt(column)) continue;

            // This is the first free block above the highest motion-blocking non-leaf block, so
            // the mob may stand on a roof rather than on the ground.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState below = level.getBlockState(pos.below());
            if (below.is(BlockTags.LOGS) || below.is(BlockTags.LEAVES)) continue;
            if (!below.isFaceSturdy(level, pos.below(), Direction.UP)) continue;
            if (!level.getFluidState(pos).isEmpty()) continue;
            // Flooring and the surface height can move the spot inside the 16-block ring, so the
            // distance to the block-centred spot is checked again, in three dimensions.
            if (player.distanceToSqr(x + 0.5, y, z + 0.5) < 16.0 * 16.0) continue;

            AogiriGhoulEntity mob = ModEntities.AOGIRI_GHOUL.get().create(level);
            // A failed create ends every remaining attempt, not just this one.
            if (mob == null) return;
            mob.moveTo(x + 0.5, y, z + 0.5, r.nextFloat() * 360f, 0f);
            if (level.noCollision(mob)) {
                // Runs the spawn setup through the NeoForge hook with type EVENT, a type
                // onPositionCheck does not act on. A colliding spot instead falls through to the
                // next attempt.
                EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
                level.addFreshEntity(mob);
                return;
            }
        }
    }

    private AogiriSpawnEvents() {
    }
}
