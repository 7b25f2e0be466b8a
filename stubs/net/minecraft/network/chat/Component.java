// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component: not the real class.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** The text as shown: translatable keys resolved through the lang files, args formatted, siblings appended. */
    String getString();
    MutableComponent copy();
    default FormattedCharSequence getVisualOrderText() { String s = getString(); return () -> s; }
}
