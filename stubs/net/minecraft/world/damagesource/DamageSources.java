// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSources: not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/** The damage types the stand-in knows, in their own registry (tags resolve by their ids). */
public class DamageSources {
	/** Stand-in: the damage type registry (damage types are data-driven in the game). */
	public static final Registry<DamageType> TYPES = new MappedRegistry<>(Registries.DAMAGE_TYPE);
	private static final Holder<DamageType> GENERIC = t("generic", 0), MOB = t("mob_attack", 0.1f),
			PLAYER = t("player_attack", 0.1f), THROWN = t("thrown", 0.1f), KILL = t("out_of_world", 0);
	public static final DamageSources INSTANCE = new DamageSources();

	private static Holder<DamageType> t(String id, float exhaustion) {
		return Registry.registerForHolder(TYPES, ResourceLocation.withDefaultNamespace(id), new DamageType(id, exhaustion));
	}

	public DamageSource generic() { return new DamageSource(GENERIC); }
	public DamageSource fellOutOfWorld() { return new DamageSource(KILL); }
	public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB, mob); }
	public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player); }
	public DamageSource thrown(Entity projectile, @Nullable Entity owner) { return new DamageSource(THROWN, projectile, owner); }
}
