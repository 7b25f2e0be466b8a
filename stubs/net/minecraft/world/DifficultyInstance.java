// Stand-in for Minecraft 1.21.1's net.minecraft.world.DifficultyInstance: not the real class.
package net.minecraft.world;

/** The local difficulty; the stand-in lets it grow with the world's age only (no inhabited time). */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        effective = base.getId() * (0.75f + 0.25f * Math.max(0, Math.min(1, (dayTime - 72000f) / 1440000f)));
    }

    public Difficulty getDifficulty() { return base; }
    public float getEffectiveDifficulty() { return effective; }
    public float getSpecialMultiplier() { return effective < 2 ? 0 : effective > 4 ? 1 : (effective - 2) / 2; }
}
