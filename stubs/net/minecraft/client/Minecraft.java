// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: not the real class.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;

/**
 * The client: its player, level, open screen and options. The host sets {@code player} and
 * {@code level} when the local player joins (null them when it leaves).
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final ClientPacketListener connection = new ClientPacketListener();

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Opens a screen (sized 427 x 240, as a GUI-scaled window) or, with null, closes the open one. */
    public void setScreen(Screen next) {
        // The real setScreen(null) opens the title screen when there is no level; this one just
        // closes.
        Screen old = screen;
        if (old != null && old != next) old.removed();
        screen = next;
        if (next != null) next.init(this, 427, 240);
    }

    /** The connection to the server: present while the local player is in a world. */
    public ClientPacketListener getConnection() { return player == null ? null : connection; }

    public Entity getCameraEntity() { return player; }

    public DeltaTracker getTimer() { return DeltaTracker.ZERO; }
}
