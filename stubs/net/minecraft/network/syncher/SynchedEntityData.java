// Stand-in for Minecraft 1.21.1's net.minecraft.network.syncher.SynchedEntityData: not the real class.
package net.minecraft.network.syncher;

/** Stand-in: the mod defines no synced entity data, so this holds nothing; entities build it once. */
public class SynchedEntityData {
    public static class Builder {
    }
}
