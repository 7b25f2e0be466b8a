// Stand-in for Minecraft 1.21.1's net.minecraft.client.KeyMapping: not the real class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

/** A named key binding: counts clicks (consumeClick) and tracks whether it is held. */
public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private int clickCount;
    private boolean down;

    /**
     * Ignores the category and registers nothing, unlike the real constructor.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
    }

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    public String getName() { return name; }

    public InputConstants.Key getKey() { return key; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }

    /** Stand-in: one press of the key as the keyboard handler does it (queues a click). */
    public void press() { clickCount++; }

    public boolean matches(int keyCode, int scanCode) {
        return key.getType() == InputConstants.Type.KEYSYM ? key.getValue() == keyCode
                : key.getType() == InputConstants.Type.SCANCODE && key.getValue() == scanCode;
    }

    public boolean matchesMouse(int button) { return key.getType() == InputConstants.Type.MOUSE && key.getValue() == button; }

    /** The bound key's name as shown: printable keys by their character, mouse buttons by number. */
    public Component getTranslatedKeyMessage() {
        int v = key.getValue();
        // The real names for the first three buttons are Left, Right and Middle Button.
        if (key.getType() == InputConstants.Type.MOUSE) return Component.literal("Button " + (v + 1));
        return v > 32 && v < 127 ? Component.literal(String.valueOf((char) v)) : Component.literal(key.toString());
    }
}
