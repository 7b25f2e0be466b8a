// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.Tooltip: not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget's hover text (never shown by the stand-in). */
public class Tooltip {
    private Tooltip() {}

    /**
     * Message ignored here; the real tooltip keeps it.
     */
    public static Tooltip create(Component message) { return new Tooltip(); }
}
