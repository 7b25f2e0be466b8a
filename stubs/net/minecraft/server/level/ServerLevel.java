// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * The one server world. Stand-in members: tickLevel() (one server tick), placeVillage and
 * placeStructure (what a test or the console places).
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final List<Entity> entities = new ArrayList<>();
    private final List<BlockPos> villages = new ArrayList<>();
    private final Map<ResourceLocation, List<BlockPos>> structures = new HashMap<>();

    public ServerLevel() { super(false); }

    @Override public ServerLevel getLevel() { return this; }
    @Override public List<Entity> standinEntities() { return entities; }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    /** Posts EntityJoinLevelEvent; unless canceled, the entity joins the world. */
    @Override public boolean addFreshEntity(Entity entity) {
        // Only the same object counts as a duplicate; the game refuses any entity whose UUID is
        // already in the world.
        if (entities.contains(entity) || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        return entities.add(entity);
    }

    /** A player joins the world (posts EntityJoinLevelEvent as for any entity). */
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entities.remove(player);
    }

    /** Stand-in: one server tick: game time +1, every entity ticks, removed ones leave. */
    public void tickLevel() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /** Nothing is shown; answers how many players it would be sent to. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Counts every player however far away; the game counts only players within range of the
        // point.
        return players().size();
    }

    /** Stand-in: a village centred here, reaching 2 sections around it horizontally and 1 vertically. */
    public void placeVillage(BlockPos center) { villages.add(center); }

    public boolean isVillage(BlockPos pos) { return isVillage(SectionPos.of(pos)); }

    public boolean isVillage(SectionPos s) {
        for (BlockPos c : villages)
            if (Math.abs(s.getX() - (c.getX() >> 4)) <= 2 && Math.abs(s.getZ() - (c.getZ() >> 4)) <= 2
                    && Math.abs(s.getY() - (c.getY() >> 4)) <= 1) return true;
        return false;
    }

    /** Stand-in: a structure with this id (e.g. mine_ghoul:ccg_branch) is centred here; it counts for the structure tag of the same id. */
    public void placeStructure(ResourceLocation id, BlockPos center) { structures.computeIfAbsent(id, k -> new ArrayList<>()).add(center); }

    /** The nearest placed structure of the tag whose chunk is at most radiusChunks away on each axis, or null. */
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos pos, int radiusChunks, boolean skipKnown) {
        BlockPos best = null;
        for (BlockPos c : structures.getOrDefault(tag.location(), List.of()))
            if (Math.abs((c.getX() >> 4) - (pos.getX() >> 4)) <= radiusChunks && Math.abs((c.getZ() >> 4) - (pos.getZ() >> 4)) <= radiusChunks
                    && (best == null || dist(c, pos) < dist(best, pos))) best = c;
        return best;
    }

    private static double dist(BlockPos a, BlockPos b) { double x = a.getX() - b.getX(), z = a.getZ() - b.getZ(); return x * x + z * z; }
}
