// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientLevel: not the real class.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's level (isClientSide). It holds only the local player (Minecraft.player); every
 * other entity, the blocks and the game time are read from the server level (no replication).
 */
public class ClientLevel extends net.minecraft.world.level.Level {
    private final ServerLevel server;

    /** Stand-in constructor: the client view of the server level. */
    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    private LocalPlayer local() {
        LocalPlayer p = Minecraft.getInstance().player;
        return p != null && p.level() == this ? p : null;
    }

    @Override public long getGameTime() { return server.getGameTime(); }

    @Override
    public Entity getEntity(int id) {
        LocalPlayer p = local();
        return p != null && p.getId() == id ? p : server.getEntity(id);
    }

    @Override
    public List<AbstractClientPlayer> players() {
        LocalPlayer p = local();
        return p == null ? List.of() : List.of(p);
    }

    /** The local player, then the server's entities (its own server player left out). */
    @Override
    public Iterable<? extends Entity> standinEntities() {
        LocalPlayer p = local();
        List<Entity> out = new ArrayList<>();
        if (p != null) out.add(p);
        for (Entity e : server.standinEntities()) if (p == null || e.getId() != p.getId()) out.add(e);
        return out;
    }

    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }

    /** Ticks the client's entities: the local player (which mirrors its server player). */
    public void tickEntities() {
        LocalPlayer p = local();
        if (p != null) p.tick();
    }
}
