// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag: not the real class.
package net.minecraft.nbt;

import java.util.*;

/** Getters give 0 / "" / false / an empty tag for a missing key or a value of another type, as the game does. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value) { return tags.put(key, Objects.requireNonNull(value)); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean contains(String key, int type) {
        Tag t = tags.get(key);
        int id = t == null ? 0 : t.getId();
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public void putBoolean(String k, boolean v) { put(k, ByteTag.valueOf(v)); }
    public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
    public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
    public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }
    /**
     * Stores the UUID as a string, while the game stores it as an array of four ints, so saved
     * tags differ in shape.
     */
    public void putUUID(String k, UUID v) { putString(k, v.toString()); }

    private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : null; }
    public boolean getBoolean(String k) { NumericTag n = num(k); return n != null && n.getAsByte() != 0; }
    public int getInt(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsInt(); }
    public float getFloat(String k) { NumericTag n = num(k); return n == null ? 0 : n.getAsFloat(); }
    public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.getAsString() : ""; }
    public boolean hasUUID(String k) {
        try { return getUUID(k) != null; } catch (IllegalArgumentException e) { return false; }
    }
    public UUID getUUID(String k) { return contains(k, TAG_STRING) ? UUID.fromString(getString(k)) : null; }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String k, int type) {
        return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java map form such as {k=v}, not the game's SNBT form such as {k:v}.
     */
    @Override public String toString() { return tags.toString(); }
}
