// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.MultiBufferSource: not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Stand-in buffers: nothing is drawn; each render type's vertices are counted. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, int[]> counts = new LinkedHashMap<>();

        public BufferSource() {}

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            int[] n = counts.computeIfAbsent(type, t -> new int[1]);
            return new VertexConsumer() {
                @Override public VertexConsumer addVertex(float x, float y, float z) { n[0]++; return this; }
            };
        }

        /** Stand-in: all vertices emitted so far. */
        public int vertices() { return counts.values().stream().mapToInt(n -> n[0]).sum(); }
    }
}
