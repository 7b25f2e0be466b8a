// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.InputConstants: not the real class.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
    public static final int RELEASE = 0, PRESS = 1, REPEAT = 2;

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int code) { return keys.computeIfAbsent(code, c -> new Key(this, c)); }
    }

    /** A key or mouse button (one instance per type and code). */
    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) { this.type = type; this.value = value; }

        public Type getType() { return type; }

        public int getValue() { return value; }

        /**
         * The real Key's toString gives its name, such as key.keyboard.a; this gives type:code.
         */
        @Override public String toString() { return type + ":" + value; }
    }
}
