// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockBehaviour: not the real class.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    public static class Properties {
        public boolean hasCollision = true;

        public static Properties of() { return new Properties(); }
        /**
         * This, sound and requiresCorrectToolForDrops store nothing; only noCollission changes a
         * block.
         */
        public Properties strength(float destroy, float resist) { return this; }
        public Properties sound(SoundType s) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties air() { return noCollission(); }
    }
}
