// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: not the real class.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * Draws nothing: it records, in order, every text drawn on it (read with {@link #drawnText()}),
 * so a screen or HUD can be read as text. Each frame gets a new instance.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    /** Stand-in: the texts drawn so far, one entry per draw call. */
    public List<String> drawnText() { return drawn; }

    public PoseStack pose() { return pose; }

    /**
     * Fixed at 427 by 240 here; the real class returns the window's scaled GUI size.
     */
    public int guiWidth() { return 427; }

    public int guiHeight() { return 240; }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void setColor(float r, float g, float b, float a) {}

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {}

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        drawn.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawString(font, text.text(), x, y, color, shadow); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }
}
