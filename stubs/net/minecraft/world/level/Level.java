// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Level: not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A world: flat stone below y = 64 and air above, plus the blocks set since. The entities it
 * searches are those of {@link #standinEntities()} (stand-in hook, overridden by ServerLevel and
 * the client level). Sounds and particles do nothing.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected long gameTime;
    private final GameRules gameRules = new GameRules();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    @Override public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public GameRules getGameRules() { return gameRules; }
    /**
     * Fixed at normal here; the game's level reads the world's difficulty setting.
     */
    @Override public Difficulty getDifficulty() { return Difficulty.NORMAL; }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    /** Stand-in: every entity this level holds. */
    public Iterable<? extends Entity> standinEntities() { return List.of(); }

    public Entity getEntity(int id) {
        for (Entity e : standinEntities()) if (e.getId() == id) return e;
        return null;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : standinEntities()) if (e instanceof Player p && !e.isRemoved()) out.add(p);
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : standinEntities())
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box, type::isInstance)) if (filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    /**
     * Always refuses and adds nothing, unlike the game, which spawns the entity and returns true
     * on success.
     */
    public boolean addFreshEntity(Entity entity) { return false; }

    @Override public BlockState getBlockState(BlockPos pos) { return (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState(); }

    /**
     * Every position counts as loaded here.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }

    /** The y just above the flat world's stone. */
    public int getHeight(Heightmap.Types type, int x, int z) { return 64; }

    public boolean noCollision(Entity entity) { return noCollision(entity.getBoundingBox()); }
    public boolean noCollision(Entity entity, AABB box) { return noCollision(box); }
    /**
     * Treats each motion-blocking block as a full cube and ignores entities and the world border,
     * which the game also checks.
     */
    public boolean noCollision(AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return false;
        return true;
    }

    /** Steps block by block along the segment and stops at the first block with collision. */
    public BlockHitResult clip(ClipContext ctx) {
        // Gives only a hit point: the game's result also carries the block position and face, and
        // the context's modes are ignored here.
        Vec3 a = ctx.getFrom(), b = ctx.getTo();
        double[] d = {b.x - a.x, b.y - a.y, b.z - a.z}, o = {a.x, a.y, a.z}, next = new double[3], step = new double[3];
        int[] p = {(int) Math.floor(a.x), (int) Math.floor(a.y), (int) Math.floor(a.z)}, s = new int[3];
        if (solid(p)) return new BlockHitResult(a);
        for (int i = 0; i < 3; i++) {
            s[i] = (int) Math.signum(d[i]);
            step[i] = s[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(d[i]);
            next[i] = s[i] == 0 ? Double.MAX_VALUE : (s[i] > 0 ? p[i] + 1 - o[i] : o[i] - p[i]) * step[i];
        }
        while (true) {
            int i = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[i];
            if (t > 1) return BlockHitResult.miss(b);
            p[i] += s[i];
            next[i] += step[i];
            if (solid(p)) return new BlockHitResult(a.add(d[0] * t, d[1] * t, d[2] * t));
        }
    }

    private boolean solid(int[] p) { return getBlockState(new BlockPos(p[0], p[1], p[2])).blocksMotion(); }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
