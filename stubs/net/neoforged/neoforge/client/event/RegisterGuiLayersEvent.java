// Stand-in for NeoForge 21.1's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent: not the real class.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    /** Stand-in: the layers in drawing order, each after the vanilla layers it was put above. */
    public final List<ResourceLocation> ids = new ArrayList<>();
    public final List<LayeredDraw.Layer> layers = new ArrayList<>();

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        if (ids.contains(id)) throw new IllegalArgumentException("Layer already registered: " + id);
        int at = ids.indexOf(other) + 1;
        if (at == 0) at = ids.size();
        ids.add(at, id);
        layers.add(at, layer);
    }
}
