// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.LayeredDraw: not the real class.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

/**
 * Holds no layers, unlike the real class, which stacks and draws them.
 */
public class LayeredDraw {
    /** One HUD layer, drawn each frame. */
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }
}
