// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font: not the real class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Text measuring with a fixed advance of 6 pixels a character (the stand-in draws no glyphs). */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) { return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH; }

    public int width(Component text) { return width(text.getString()); }

    /** The longest start of {@code text} that fits in {@code maxWidth}. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int n = Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH));
        return text.substring(0, n);
    }

    /** Word-wraps the text into lines no wider than {@code maxWidth} (line breaks kept). */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ", -1)) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    out.add(Component.literal(line.toString()).getVisualOrderText());
                    line.setLength(0);
                } else if (line.length() > 0) line.append(' ');
                while (word.length() > max) { // a word longer than a line is broken
                    out.add(Component.literal(word.substring(0, max)).getVisualOrderText());
                    word = word.substring(max);
                }
                line.append(word);
            }
            out.add(Component.literal(line.toString()).getVisualOrderText());
        }
        return out;
    }
}
