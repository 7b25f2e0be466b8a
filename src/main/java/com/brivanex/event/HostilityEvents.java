/*
 * Changes how iron golems pick targets around ghouls. Every golem joining a server level gains a
 * goal to attack any living entity that KaguneExposure reports as exposed. Golems are also stopped
 * from targeting an Aogiri ghoul unless its kagune is out or it was the last mob to hurt the
 * golem.
 */
package com.brivanex.event;

import com.brivanex.data.KaguneExposure;
import com.brivanex.entity.AogiriGhoulEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

@EventBusSubscriber(modid = "mine_ghoul")
public final class HostilityEvents {

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof IronGolem golem) {
            // Priority 3 with a random check interval of 5, needing line of sight but not a
            // reachable path.
            golem.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(
                    golem, LivingEntity.class, 5, true, false, KaguneExposure::isExposed));
        }
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem)) return;
        if (!(event.getNewAboutToBeSetTarget() instanceof AogiriGhoulEntity ghoul)) return;
        if (ghoul.isKaguneOut() || golem.getLastHurtByMob() == ghoul) return;
        event.setCanceled(true);
    }

    private HostilityEvents() {
    }
}
