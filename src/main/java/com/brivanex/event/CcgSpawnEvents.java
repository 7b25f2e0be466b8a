/*
 * Adds CCG investigators near players on two independent schedules: one near a CCG branch
 * structure and one inside villages. Both schedules share a per-player tick phase, a local head
 * count through count, and the placement loop in trySpawn, which spawns at most one investigator
 * per call. Only the doMobSpawning rule gates spawning here; difficulty is not checked.
 */
package com.brivanex.event;

import com.brivanex.data.GhoulRules;
import com.brivanex.entity.CcgInvestigatorEntity;
import com.brivanex.entity.ModEntities;
import com.brivanex.world.StructureProximity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "mine_ghoul")
public final class CcgSpawnEvents {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isSpectator()) return;

        ServerLevel level = player.serverLevel();
        if (!level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)) return;

        // Multiplying the entity id staggers players, so their checks fall on different ticks.
        int offset = player.tickCount + player.getId() * 7;

        // Every 100 ticks: 60% chance to add one investigator near a branch within 80 blocks,
        // while fewer than 6 are within 48 blocks of its center, counted at the player's height
        // since the level locates a structure at y 0.
        if (offset % GhoulRules.CCG_RANK3_BRANCH_INTERVAL == 0) {
            BlockPos center = StructureProximity.nearest(level, player.blockPosition(), StructureProximity.CCG_BRANCH, GhoulRules.CCG_RANK3_BRANCH_ACTIVE_RADIUS);
            if (center != null && level.random.nextFloat() < GhoulRules.CCG_RANK3_BRANCH_CHANCE
                    && count(level, center.atY(player.blockPosition().getY()), GhoulRules.CCG_RANK3_BRANCH_AREA_RADIUS) < GhoulRules.CCG_RANK3_BRANCH_MAX) {
                trySpawn(level, player, center, GhoulRules.CCG_RANK3_BRANCH_AREA_RADIUS, false);
            }
        }

        // The village check uses the player's own section and counts investigators around the
        // player, not around a structure. The && chain stops at the first failing test, so the
        // random roll is drawn only for players in a village.
        if (offset % GhoulRules.CCG_RANK3_VILLAGE_INTERVAL == 0 && level.isVillage(SectionPos.of(player.blockPosition()))
                && level.random.nextFloat() < GhoulRules.CCG_RANK3_VILLAGE_CHANCE
                && count(level, player.blockPosition(), GhoulRules.CCG_RANK3_VILLAGE_AREA_RADIUS) < GhoulRules.CCG_RANK3_VILLAGE_MAX) {
            trySpawn(level, player, null, GhoulRules.CCG_RANK3_VILLAGE_AREA_RADIUS, true);
        }
    }

    /**
     * The box starts as the single block at center and grows by radius on each horizontal side and
     * by 32 vertically, so it is 2*radius+1 blocks wide.
     */
    private static int count(ServerLevel level, BlockPos center, int radius) {
        return level.getEntitiesOfClass(CcgInvestigatorEntity.class,
                new AABB(center).inflate(radius, 32, radius)).size();
    }

    /**
     * Tries up to eight positions 16 to 40 blocks from the player. With a center, points farther
     * than areaRadius from it horizontally are rejected. With village set and center null,
     * areaRadius plays no part in placement, and the surface spot must itself be in a village.
     */
    private static void trySpawn(ServerLevel level, ServerPlayer player,
                                 @Nullable BlockPos center, int areaRadius, boolean village) {
        RandomSource r = level.random;
        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = r.nextDouble() * Math.PI * 2;
            double dist = 16 + r.nextDouble() * 24;
            int x = (int) Math.floor(player.getX() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * dist);
            BlockPos column = new BlockPos(x, 0, z);
            if (center != null && StructureProximity.horizontalDistSqr(column, center) > (double) areaRadius * areaRadius) {
                continue;
            }
            if (!level.hasChunkAt(column)) continue;

            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // This is checked after the height lookup because isVillage tests the actual surface
            // position, not the player's.
            if (village && !level.isVillage(pos)) continue;

            BlockState below = level.getBlockState(pos.below());
            if (below.is(BlockTags.LOGS) || below.is(BlockTags.LEAVES) || below.is(BlockTags.BEDS)) continue;
            if (!below.isFaceSturdy(level, pos.below(), Direction.UP)) continue;
            if (!level.getFluidState(pos).isEmpty()) continue;

            CcgInvestigatorEntity mob = ModEntities.CCG_INVESTIGATOR.get().create(level);
            // A failed create abandons every remaining attempt.
            if (mob == null) return;
            mob.moveTo(x + 0.5, y, z + 0.5, r.nextFloat() * 360f, 0f);
            if (level.noCollision(mob)) {
                // These spawns are finalized with type NATURAL, unlike the Aogiri spawner, which
                // uses EVENT.
                EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
                level.addFreshEntity(mob);
                return;
            }
        }
    }

    private CcgSpawnEvents() {
    }
}
