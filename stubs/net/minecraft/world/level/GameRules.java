// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.GameRules: not the real class.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** The world's game rules, each starting at the game's default. */
public class GameRules {
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = new Key<>(true);

    private final Map<Key<?>, BooleanValue> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends BooleanValue> T getRule(Key<T> key) { return (T) values.computeIfAbsent(key, k -> new BooleanValue(k.def)); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public static final class Key<T> {
        private final boolean def;
        Key(boolean def) { this.def = def; }
    }

    /**
     * Has no setter, unlike Minecraft's, so every rule keeps its default.
     */
    public static class BooleanValue {
        private boolean value;
        BooleanValue(boolean value) { this.value = value; }
        public boolean get() { return value; }
    }
}
