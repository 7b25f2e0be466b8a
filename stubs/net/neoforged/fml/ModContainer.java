// Stand-in for NeoForge 21.1's net.neoforged.fml.ModContainer: not the real class.
package net.neoforged.fml;

/** The mod's container, handed to its constructor; the mod asks nothing of it. */
public class ModContainer {
}
