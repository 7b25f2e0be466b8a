// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.AbstractWidget: not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A rectangle on a screen with a message; rendering it draws the message (when visible). */
public abstract class AbstractWidget implements Renderable {
    protected int width, height;
    private int x, y;
    private Component message;
    public boolean active = true, visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (visible) g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public Component getMessage() { return message; }

    public void setTooltip(Tooltip tooltip) {}

    public boolean isMouseOver(double mx, double my) {
        return active && visible && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /**
     * Always false in this stub; in Minecraft a left click on an active, visible widget calls
     * onClick and returns true.
     */
    public boolean mouseClicked(double mx, double my, int button) { return false; }
}
