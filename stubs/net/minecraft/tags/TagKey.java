// Stand-in for Minecraft 1.21.1's net.minecraft.tags.TagKey: not the real class.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, Set<ResourceLocation>> LOADED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Stand-in: whether the value (by its id in its built-in registry) is in this tag. */
    @SuppressWarnings("unchecked")
    public boolean contains(T value) {
        Registry<T> reg = (Registry<T>) BuiltInRegistries.byKey(registry);
        ResourceLocation id = reg == null ? null : reg.getKey(value);
        return id != null && containsId(id);
    }

    /** Stand-in: whether the id is in this tag, read from data/<ns>/tags/<registry path>/<name>.json (no file: empty). */
    public boolean containsId(ResourceLocation id) { return entries(registry.location().getPath(), location, new HashSet<>()).contains(id); }

    private static Set<ResourceLocation> entries(String dir, ResourceLocation tag, Set<ResourceLocation> seen) {
        String file = "data/" + tag.getNamespace() + "/tags/" + dir + "/" + tag.getPath() + ".json";
        Set<ResourceLocation> out = LOADED.get(file);
        if (out != null || !seen.add(tag)) return out != null ? out : Set.of();
        out = new HashSet<>();
        for (JsonObject json : GsonHelper.readResources(file)) {
            if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
            for (JsonElement e : json.getAsJsonArray("values")) {
                String s = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                // A referenced tag with no file adds nothing here; the game refuses to load a tag
                // with missing references.
                if (s.startsWith("#")) out.addAll(entries(dir, ResourceLocation.parse(s.substring(1)), seen));
                else out.add(ResourceLocation.parse(s));
            }
        }
        LOADED.put(file, out);
        return out;
    }
}
