// Stand-in for Minecraft 1.21.1's net.minecraft.util.ByIdMap: not the real class.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class ByIdMap {
    public enum OutOfBoundsStrategy { ZERO }

    public static <T> IntFunction<T> continuous(ToIntFunction<T> idOf, T[] values, OutOfBoundsStrategy strategy) {
        Object[] byId = new Object[values.length];
        for (T v : values) {
            int id = idOf.applyAsInt(v);
            if (id < 0 || id >= values.length || byId[id] != null) throw new IllegalArgumentException("Ids must be continuous: " + id);
            byId[id] = v;
        }
        int n = byId.length;
        @SuppressWarnings("unchecked") IntFunction<T> get = i -> (T) byId[i >= 0 && i < n ? i : 0];
        return get;
    }
}
