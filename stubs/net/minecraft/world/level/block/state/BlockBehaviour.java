// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockBehaviour: not the real class.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    public static class Properties {
        public float destroyTime, explosionResistance;
        public SoundType soundType = SoundType.STONE;
        public boolean requiresCorrectToolForDrops, hasCollision = true, isAir;

        public static Properties of() { return new Properties(); }
        public Properties strength(float destroy, float resist) { destroyTime = destroy; explosionResistance = resist; return this; }
        public Properties strength(float s) { return strength(s, s); }
        public Properties sound(SoundType s) { soundType = s; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties air() { isAir = true; return noCollission(); }
    }
}
