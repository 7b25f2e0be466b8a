// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.ModelLayerLocation: not the real class.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation getModel, String getLayer) {
    @Override public String toString() { return getModel + "#" + getLayer; }
}
