// Stand-in for Minecraft 1.21.1's net.minecraft.util.FormattedCharSequence: not the real class.
package net.minecraft.util;

/** Stand-in: a line of text ready to draw; text() gives it as plain text. */
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
