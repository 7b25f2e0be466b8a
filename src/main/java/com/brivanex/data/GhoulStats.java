/*
 * Turns a player's ghoul data into attribute modifiers for max health, attack damage, movement
 * speed and armor, using the balance numbers in GhoulRules. refresh reads the data through
 * PlayerGhoul, works out each bonus with the public helpers, and passes it to apply. apply drops
 * the old modifier under a fixed id before it adds a new one, so calling refresh again replaces
 * the bonuses instead of stacking them. When the species is not ghoul-like, or the armor bonus is
 * 0, the modifier is only removed.
 */
package com.brivanex.data;

import com.brivanex.BrivaNex;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class GhoulStats {
    /**
     * Each fixed id is how apply finds and removes the modifier left by the previous refresh.
     */
    private static final ResourceLocation HEALTH_ID = BrivaNex.id("ghoul_max_health");
    private static final ResourceLocation ATTACK_ID = BrivaNex.id("ghoul_attack_damage");
    private static final ResourceLocation SPEED_ID = BrivaNex.id("ghoul_movement_speed");
    private static final ResourceLocation ARMOR_ID = BrivaNex.id("ghoul_armor");

    public static void refresh(ServerPlayer player) {
        GhoulData data = PlayerGhoul.get(player);
        boolean ghoul = data.species().isGhoulLike();
        apply(player, Attributes.MAX_HEALTH, HEALTH_ID, ghoul, healthBonus(data), AttributeModifier.Operation.ADD_VALUE);
        apply(player, Attributes.ATTACK_DAMAGE, ATTACK_ID, ghoul, attackBonus(data), AttributeModifier.Operation.ADD_VALUE);
        // With ADD_MULTIPLIED_BASE, a bonus of 0.15 adds 15 percent of base speed.
        apply(player, Attributes.MOVEMENT_SPEED, SPEED_ID, ghoul, speedBonus(data), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        double armor = armorBonus(data);
        // The enable check here is armor > 0 rather than the species flag, and armorBonus already
        // returns 0 for players who are not ghoul-like.
        apply(player, Attributes.ARMOR, ARMOR_ID, armor > 0, armor, AttributeModifier.Operation.ADD_VALUE);
    }

    public static double armorBonus(GhoulData data) {
        return data.species().isGhoulLike() && data.kagune() == KaguneType.KOUKAKU ? GhoulRules.KOUKAKU_ARMOR_BONUS : 0.0D;
    }

    public static float regenMultiplier(GhoulData data) {
        // Only the kagune is checked here, not the species.
        return data.kagune() == KaguneType.RINKAKU ? GhoulRules.RINKAKU_REGEN_MULTIPLIER : 1.0F;
    }

    // Health and attack bonuses scale from 500 to 25,000 RC.
    public static double rcProgress(GhoulData data) {
        // Maps STAT_RC_START..STAT_RC_MAX to 0..1, clamped. Example: 12,750 RC gives 12,250 /
        // 24,500 = 0.5. A human below 500 RC gives a negative value, clamped to 0.
        double p = (data.rcCells() - GhoulRules.STAT_RC_START) / (double) (GhoulRules.STAT_RC_MAX - GhoulRules.STAT_RC_START);
        return Math.max(0, Math.min(1, p));
    }
    public static double healthBonus(GhoulData data) {
        if (!data.species().isGhoulLike()) return 0;
        // For example, a progress of 0.5 gives 10 + 5 = 15, and 0.04 gives round(0.4) = 0, so the
        // bonus stays at 10.
        return GhoulRules.HEALTH_BONUS + Math.round(GhoulRules.HEALTH_RC_BONUS * rcProgress(data));
    }

    public static double attackBonus(GhoulData data) {
        if (!data.species().isGhoulLike()) return 0;
        double rinkaku = data.kagune() == KaguneType.RINKAKU ? GhoulRules.RINKAKU_ATTACK_BONUS : 0.0D;
        // The RC part is rounded to a tenth.
        return GhoulRules.ATTACK_BONUS + rinkaku + Math.round(GhoulRules.ATTACK_RC_BONUS * rcProgress(data) * 10.0) / 10.0;
    }

    /**
     * Speed bonus as a fraction (0.10 = +10%), per kagune.
     */
    public static double speedBonus(GhoulData data) {
        if (!data.species().isGhoulLike()) return 0;
        if (data.kagune() == KaguneType.KOUKAKU) return GhoulRules.KOUKAKU_SPEED_BONUS;
        if (data.kagune() == KaguneType.UKAKU) return GhoulRules.UKAKU_SPEED_BONUS; // fastest of all
        return GhoulRules.SPEED_BONUS; // all other kagune
    }

    /** The same bonus as a whole percent. */
    public static int speedBonusPercent(GhoulData data) {
        // Rounding absorbs floating error: 0.15 × 100 comes out slightly above 15, and the result
        // is 15.
        return (int) Math.round(speedBonus(data) * 100);
    }

    private static void apply(ServerPlayer player, Holder<Attribute> attribute,
                              ResourceLocation id, boolean enabled, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        // Players without the attribute are skipped.
        if (instance == null) return;
        // Removing first keeps a second add under the same id from clashing with the old modifier.
        instance.removeModifier(id);
        if (enabled) instance.addPermanentModifier(new AttributeModifier(id, amount, operation));
    }

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static methods.
     */
    private GhoulStats() {
    }
}
