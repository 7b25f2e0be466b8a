/*
 * Counts kills that lead to promotion and keeps the client's copy of that progress current. When a
 * server player kills a CCG investigator while of a ghoul-like species, or an Aogiri ghoul while a
 * CCG member, onDeath raises the matching counter and promotes once the GhoulRules threshold is
 * reached. Ghoul rate is kept in ProgressData, but CCG rank is kept in the player's GhoulData.
 * ProgressData is only written through set, which pushes the sync payload, and onLogin sends the
 * same payload so the client starts from the stored state.
 */
package com.brivanex.event;

import com.brivanex.data.CcgRank;
import com.brivanex.data.GhoulData;
import com.brivanex.data.GhoulRate;
import com.brivanex.data.GhoulRules;
import com.brivanex.data.ModAttachments;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.data.ProgressData;
import com.brivanex.entity.AogiriGhoulEntity;
import com.brivanex.entity.CcgInvestigatorEntity;
import com.brivanex.network.ProgressSyncPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side rank progression and the client sync of the {@link ProgressData}
 * attachment.
 */
@EventBusSubscriber(modid = "mine_ghoul")
public final class ProgressEvents {

    public static ProgressData get(ServerPlayer player) {
        return player.getData(ModAttachments.PROGRESS);
    }

    /**
     * Storing and syncing go together so that a change made through this method always reaches the
     * client.
     */
    private static void set(ServerPlayer player, ProgressData progress) {
        player.setData(ModAttachments.PROGRESS, progress);
        sync(player);
    }

    /**
     * The rate is sent as its enum ordinal, so the client must decode it with the same GhoulRate
     * order; reordering those constants changes what the client shows.
     */
    public static void sync(ServerPlayer player) {
        ProgressData progress = get(player);
        PacketDistributor.sendToPlayer(player, new ProgressSyncPayload(
                progress.ghoulRate().ordinal(),
                progress.investigatorKills(),
                progress.aogiriKills()));
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only the server counts kills, and the damage source's causing entity must be a server
        // player; any other killer, environmental deaths and client-side events end here.
        if (event.getEntity().level().isClientSide()
                || !(event.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }

        GhoulData ghoul = PlayerGhoul.get(player);
        ProgressData progress = get(player);

        if (event.getEntity() instanceof CcgInvestigatorEntity && ghoul.species().isGhoulLike()) {
            int kills = progress.investigatorKills() + 1;
            // The with-call results are reassigned, so nothing is stored until set runs below.
            progress = progress.withInvestigatorKills(kills);

            // Kills are counted at every rate, but promotion is checked only at rate C; because of
            // the >= test, a player already past the threshold is promoted on their next kill.
            if (progress.ghoulRate() == GhoulRate.C) {
                if (kills >= GhoulRules.GHOUL_B_RATE_KILLS) {
                    progress = progress.withGhoulRate(GhoulRate.B);
                    announce(player, Component.translatable(
                            "message.mine_ghoul.progress.ghoul_rate_up",
                            Component.translatable(GhoulRate.B.translationKey())));
                } else {
                    // Below the threshold, the true flag puts the running count and target in the
                    // action bar instead of chat.
                    player.displayClientMessage(Component.translatable(
                            "message.mine_ghoul.progress.ghoul",
                            kills, GhoulRules.GHOUL_B_RATE_KILLS,
                            Component.translatable(GhoulRate.B.translationKey())), true);
                }
            }
            set(player, progress);
            // Returning here keeps an investigator kill from also being checked by the Aogiri
            // branch.
            return;
        }

        if (event.getEntity() instanceof AogiriGhoulEntity && ghoul.ccgRank().isMember()) {
            int kills = progress.aogiriKills() + 1;
            progress = progress.withAogiriKills(kills);
            set(player, progress);

            // In this branch the counter is saved first, and a RANK3 to RANK2 promotion is written
            // to GhoulData through PlayerGhoul.set, not to ProgressData.
            if (ghoul.ccgRank() == CcgRank.RANK3) {
                if (kills >= GhoulRules.CCG_RANK2_KILLS) {
                    PlayerGhoul.set(player, ghoul.withCcgRank(CcgRank.RANK2));
                    announce(player, Component.translatable(
                            "message.mine_ghoul.progress.ccg_rank_up",
                            Component.translatable(CcgRank.RANK2.translationKey())));
                } else {
                    player.displayClientMessage(Component.translatable(
                            "message.mine_ghoul.progress.ccg",
                            kills, GhoulRules.CCG_RANK2_KILLS,
                            Component.translatable(CcgRank.RANK2.translationKey())), true);
                }
            }
        }
    }

    /**
     * The rank-up line goes to chat in gold, and the null player in playSound means every nearby
     * player, this one included, hears the sound at the player's position.
     */
    private static void announce(ServerPlayer player, Component message) {
        player.sendSystemMessage(message.copy().withStyle(ChatFormatting.GOLD));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    private ProgressEvents() {
    }
}
