// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.PlayerSkin: not the real class.
package net.minecraft.client.resources;

public final class PlayerSkin {
    private PlayerSkin() {}

    /** The two player model shapes (wide and slim arms). */
    public enum Model {
        SLIM("slim"), WIDE("default");

        private final String id;

        Model(String id) { this.id = id; }

        public String id() { return id; }
    }
}
