// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.gui.VanillaGuiLayers: not the real class.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
}
