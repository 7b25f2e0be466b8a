// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.npc.VillagerProfession: not the real class.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a name and three professions here; the game's record also holds job-site predicates,
 * requested items and a work sound.
 */
public record VillagerProfession(String name) {
	public static final VillagerProfession NONE = register("none");
	public static final VillagerProfession FARMER = register("farmer");
	public static final VillagerProfession LIBRARIAN = register("librarian");

	private static VillagerProfession register(String name) {
		return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, ResourceLocation.withDefaultNamespace(name), new VillagerProfession(name));
	}

	@Override public String toString() { return name; }
}
