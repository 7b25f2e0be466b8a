// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.PlayerSkin: not the real class.
package net.minecraft.client.resources;

public final class PlayerSkin {
    /** The two player model shapes (wide and slim arms). */
    public enum Model {
        SLIM, WIDE
    }
}
