// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRendererProvider: not the real class.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What renderers are built with. */
    class Context {
        private static final String[] HUMANOID = {"head", "hat", "body", "jacket", "right_arm", "left_arm", "right_sleeve",
                "left_sleeve", "right_leg", "left_leg", "right_pants", "left_pants", "ear", "cloak"};

        public Context() {}

        /** Bakes a model layer: the stand-in has only humanoid layers (one box a part). */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Layer ignored; the real context bakes that layer's parts.
            Map<String, ModelPart> parts = new LinkedHashMap<>();
            for (String name : HUMANOID) parts.put(name, new ModelPart(1, Map.of()));
            return new ModelPart(0, parts);
        }
    }
}
