/*
 * Applies rules that hold only for ghoul-like players: periodic regeneration paid for with hunger,
 * a diet limited to tagged foods, extra food and RC cells from eating human and ghoul flesh, and
 * immunity to the hunger effect from certain eaten items. Every handler first checks the player's
 * species through PlayerGhoul, so other players are unaffected. Flesh rewards are applied in the
 * Finish event, after eating has already added the item's own food. RC cell gains are stored as a
 * new GhoulData through PlayerGhoul.set.
 */
package com.brivanex.event;

import com.brivanex.data.GhoulData;
import com.brivanex.data.GhoulRules;
import com.brivanex.data.GhoulStats;
import com.brivanex.data.ModTags;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "mine_ghoul")
public final class GhoulMechanics {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Uses tickCount alone, so each player regenerates on a cycle counted from the moment that
        // player entity was created.
        if (player.tickCount % GhoulRules.REGEN_INTERVAL_TICKS != 0) return;
        if (!player.isAlive() || player.isSpectator()) return;

        GhoulData data = PlayerGhoul.get(player);
        if (!data.species().isGhoulLike()) return;
        if (player.getHealth() >= player.getMaxHealth()) return;
        // A player at full health spends no hunger, and a player below the food threshold stops
        // regenerating until they eat.
        if (player.getFoodData().getFoodLevel() < GhoulRules.REGEN_MIN_FOOD) return;

        // Healing and exhaustion scale together, so a multiplier of 2 doubles both the health
        // restored and the hunger cost.
        float multiplier = GhoulStats.regenMultiplier(data);
        player.heal(GhoulRules.REGEN_HEAL * multiplier);
        player.causeFoodExhaustion(GhoulRules.REGEN_EXHAUSTION * multiplier);
    }

    /**
     * Cancelling at Start stops eating from beginning at all, so nothing is consumed. Only stacks
     * with a food component are checked, so items without one are still usable.
     */
    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!PlayerGhoul.get(player).species().isGhoulLike()) return;

        ItemStack stack = event.getItem();
        if (!stack.has(DataComponents.FOOD)) return;
        if (stack.is(ModTags.GHOUL_EDIBLE)) return;

        event.setCanceled(true);
        // The event fires on both sides; sending the message only from the server keeps it from
        // showing twice, and true puts it in the action bar.
        if (!player.level().isClientSide) {
            player.displayClientMessage(Component.translatable("message.mine_ghoul.meat_only"), true);
        }
    }

    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!PlayerGhoul.get(player).species().isGhoulLike()) return;

        // Ghoul flesh returns early, so it never also receives the human-flesh bonus.
        if (event.getItem().is(ModItems.GHOUL_FLESH.get())) {
            eatGhoulFlesh(player);
            return;
        }
        if (!event.getItem().is(ModItems.HUMAN_FLESH.get())) return;

        FoodData food = player.getFoodData();
        int total = player.getRandom().nextIntBetweenInclusive(GhoulRules.HUMAN_FLESH_GHOUL_FOOD_MIN,
                GhoulRules.HUMAN_FLESH_GHOUL_FOOD_MAX);
        // Eating has already added the item's own nutrition, so only the difference up to the
        // rolled total is added. A roll of 9 with nutrition 4 adds 5; a roll below the nutrition
        // adds nothing.
        int bonus = Math.max(0, total - GhoulRules.HUMAN_FLESH_NUTRITION);
        // Food is capped at 20 and set before saturation, so the saturation cap uses the new food
        // level.
        food.setFoodLevel(Math.min(20, food.getFoodLevel() + bonus));
        food.setSaturation(Math.min(food.getFoodLevel(), food.getSaturationLevel() + GhoulRules.HUMAN_FLESH_GHOUL_BONUS_SATURATION));

        GhoulData current = PlayerGhoul.get(player);
        int gain = player.getRandom().nextIntBetweenInclusive(GhoulRules.HUMAN_FLESH_RC_GAIN_MIN,
                GhoulRules.HUMAN_FLESH_RC_GAIN_MAX);
        // The data is read again after the food changes, and the added cells are not capped in
        // this method.
        PlayerGhoul.set(player, current.withRcCells(current.rcCells() + gain));
    }

    private static void eatGhoulFlesh(ServerPlayer player) {
        FoodData food = player.getFoodData();
        // Unlike human flesh, the bonus here is a fixed amount rather than a rolled total.
        int bonus = Math.max(0, GhoulRules.GHOUL_FLESH_GHOUL_FOOD - GhoulRules.GHOUL_FLESH_NUTRITION);
        food.setFoodLevel(Math.min(20, food.getFoodLevel() + bonus));
        food.setSaturation(Math.min(food.getFoodLevel(), food.getSaturationLevel() + GhoulRules.GHOUL_FLESH_GHOUL_BONUS_SATURATION));

        GhoulData current = PlayerGhoul.get(player);
        int gain = player.getRandom().nextIntBetweenInclusive(GhoulRules.GHOUL_FLESH_RC_GAIN_MIN,
                GhoulRules.GHOUL_FLESH_RC_GAIN_MAX);
        PlayerGhoul.set(player, current.withRcCells(current.rcCells() + gain));
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!event.getEffectInstance().getEffect().equals(MobEffects.HUNGER)) return;
        if (!PlayerGhoul.get(player).species().isGhoulLike()) return;

        // Only hunger is blocked, and only while the player is using an item in this tag, so
        // hunger from any other source still applies.
        if (player.isUsingItem() && player.getUseItem().is(ModTags.GHOUL_NO_HUNGER)) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    private GhoulMechanics() {
    }
}
