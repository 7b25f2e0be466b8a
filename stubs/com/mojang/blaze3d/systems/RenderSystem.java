// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.systems.RenderSystem: not the real class (nothing is drawn).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    /**
     * Does nothing here; the real one turns on GL blending.
     */
    public static void enableBlend() {}

    public static void disableBlend() {}
}
