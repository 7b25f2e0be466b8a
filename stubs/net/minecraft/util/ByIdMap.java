// Stand-in for Minecraft 1.21.1's net.minecraft.util.ByIdMap: not the real class.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class ByIdMap {
    public enum OutOfBoundsStrategy { ZERO, WRAP, CLAMP }

    public static <T> IntFunction<T> continuous(ToIntFunction<T> idOf, T[] values, OutOfBoundsStrategy strategy) {
        Object[] byId = new Object[values.length];
        for (T v : values) {
            int id = idOf.applyAsInt(v);
            if (id < 0 || id >= values.length || byId[id] != null) throw new IllegalArgumentException("Ids must be continuous: " + id);
            byId[id] = v;
        }
        int n = byId.length;
        @SuppressWarnings("unchecked") IntFunction<T> get = i -> (T) byId[i];
        return switch (strategy) {
            case ZERO -> i -> get.apply(i >= 0 && i < n ? i : 0);
            case WRAP -> i -> get.apply(Math.floorMod(i, n));
            case CLAMP -> i -> get.apply(Math.max(0, Math.min(n - 1, i)));
        };
    }

    private ByIdMap() {}
}
