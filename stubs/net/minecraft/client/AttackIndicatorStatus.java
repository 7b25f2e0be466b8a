// Stand-in for Minecraft 1.21.1's net.minecraft.client.AttackIndicatorStatus: not the real class.
package net.minecraft.client;

/**
 * Lacks the real enum's OFF value.
 */
public enum AttackIndicatorStatus { CROSSHAIR, HOTBAR }
