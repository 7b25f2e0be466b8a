// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer: not the real class.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.minecraft.world.phys.Vec3;

/**
 * The client's own player. The stand-in does not replicate: this player has its server player's
 * id and shares its message list; health, attributes, armor, food, equipment and game mode are
 * read from the server player (as the game syncs them), tick() mirrors its position and
 * rotations, and motion set here (a client-side dash) is handed to it, the client being
 * authoritative for its own movement. Attachments stay the client's own (set by payloads).
 */
public class LocalPlayer extends AbstractClientPlayer {
    /** Stand-in: the server player this client player stands for. */
    public final ServerPlayer server;

    /** Stand-in constructor: the client copy of a server player (same id, position, rotation, messages). */
    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.getGameProfile());
        this.server = server;
        setId(server.getId());
        messages = server.messages;
        mirror();
        yRotO = getYRot();
        xRotO = getXRot();
        yBodyRotO = yBodyRot;
    }

    /** Mirrors the server player (the stand-in's replication); posts the player tick events. */
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        yRotO = getYRot();
        xRotO = getXRot();
        yBodyRotO = yBodyRot;
        mirror();
        tickCount = server.tickCount;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    private void mirror() {
        setPos(server.getX(), server.getY(), server.getZ());
        setYRot(server.getYRot());
        setXRot(server.getXRot());
        yHeadRot = server.yHeadRot;
        yBodyRot = server.yBodyRot;
        super.setDeltaMovement(server.getDeltaMovement());
        setOnGround(server.onGround());
        setShiftKeyDown(server.isShiftKeyDown());
        messages = server.messages;
    }

    @Override public void setDeltaMovement(Vec3 v) { super.setDeltaMovement(v); if (server != null) server.setDeltaMovement(v); }

    @Override public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    @Override public float getHealth() { return server == null ? super.getHealth() : server.getHealth(); }

    @Override public float getMaxHealth() { return server == null ? super.getMaxHealth() : server.getMaxHealth(); }

    @Override public double getAttributeBaseValue(Holder<Attribute> a) { return server.getAttributeBaseValue(a); }

    @Override public int getArmorValue() { return server.getArmorValue(); }

    @Override public FoodData getFoodData() { return server.getFoodData(); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return server.getItemBySlot(slot); }

    @Override public boolean isCreative() { return server.isCreative(); }

    @Override public boolean isSpectator() { return server.isSpectator(); }
}
