// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.MobSpawnType: not the real class.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, CHUNK_GENERATION, EVENT, COMMAND }
