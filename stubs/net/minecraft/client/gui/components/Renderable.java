// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.Renderable: not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface Renderable {
    void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
