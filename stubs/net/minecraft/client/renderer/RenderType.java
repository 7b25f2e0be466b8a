// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.RenderType: not the real class.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

/** A named way of drawing with a texture; equal when name and texture are equal. */
public final class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture) { return new RenderType("entity_translucent_emissive", texture); }

    @Override public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override public int hashCode() { return name.hashCode() * 31 + Objects.hashCode(texture); }

    @Override public String toString() { return name + "[" + texture + "]"; }
}
