// Stand-in for Minecraft 1.21.1's net.minecraft.util.GsonHelper: not the real class.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GsonHelper {
    /** Stand-in: every classpath resource at this path, parsed as a JSON object. */
    public static List<JsonObject> readResources(String path) {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(GsonHelper.class.getClassLoader().getResources(path)))
                try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(in).getAsJsonObject());
                }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        return out;
    }
}
