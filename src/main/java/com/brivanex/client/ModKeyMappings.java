/*
 * Declares three client key bindings as static constants, each with a translation key for its
 * name, a default keyboard key (B, R or V) and one shared category key.
 */
package com.brivanex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class ModKeyMappings {
    /**
     * KEYSYM means the default is matched by key symbol, not by physical scan code.
     */
    public static final KeyMapping OPEN_STATUS = new KeyMapping(
            "key.mine_ghoul.open_status",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            "key.categories.mine_ghoul"
    );

    public static final KeyMapping TOGGLE_KAGUNE = new KeyMapping(
            "key.mine_ghoul.toggle_kagune",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            "key.categories.mine_ghoul"
    );

    public static final KeyMapping SKILL_DASH = new KeyMapping(
            "key.mine_ghoul.skill_dash",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.mine_ghoul"
    );

    /**
     * Private constructor keeps this constants holder from being instantiated elsewhere.
     */
    private ModKeyMappings() {
    }
}
