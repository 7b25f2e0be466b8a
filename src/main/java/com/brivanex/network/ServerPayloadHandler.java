/*
 * Acts on the six client-to-server payloads that ModNetwork registers. Each handler first confirms
 * the sender is a ServerPlayer and then decides from the player's stored GhoulData, because most
 * of these payloads carry no data. Changes are written back with PlayerGhoul.set. Species
 * selection happens once, toggling splits by species into kagune and Quinque paths, and enlistment
 * needs a human non-member near a receptionist.
 */
package com.brivanex.network;

import com.brivanex.BrivaNex;
import com.brivanex.data.CcgRank;
import com.brivanex.data.GhoulData;
import com.brivanex.data.KaguneCombat;
import com.brivanex.data.KaguneGuard;
import com.brivanex.data.KaguneSkills;
import com.brivanex.data.KaguneType;
import com.brivanex.data.PlayerGhoul;
import com.brivanex.data.ServerKagune;
import com.brivanex.data.Species;
import com.brivanex.entity.CcgReceptionistEntity;
import com.brivanex.item.ModItems;
import com.brivanex.item.QuinqueItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side payload handlers. Every handler ignores payloads not sent by a
 * server player.
 */
public final class ServerPayloadHandler {

    /**
     * inflate grows the player's box by this many blocks on every side. The search volume is
     * therefore a box, not a sphere, and reaches farther along a diagonal than straight ahead.
     */
    private static final double JOIN_RANGE = 8.0;

    public static void handleSelectSpecies(SelectSpeciesPayload payload, IPayloadContext ctx) {
        // Only a server player has GhoulData to act on; other senders are dropped without a reply.
        if (!(ctx.player() instanceof ServerPlayer player)) {
            return;
        }

        // The choice is final; a repeat request just re-syncs.
        final GhoulData current = PlayerGhoul.get(player);
        // Re-syncing instead of ignoring lets a client that showed a stale selection screen
        // receive the stored choice.
        if (current.isSelected()) {
            PlayerGhoul.sync(player);
            return;
        }

        final Species species = payload.species();
        final KaguneType kagune = payload.kagune();

        // The human branch never reads kagune, so any value there is accepted. The ghoul branch
        // needs isSelectable to be true, and any other species or kagune falls through to the
        // rejection below.
        if (species == Species.HUMAN) {
            final GhoulData data = GhoulData.newHuman(player.getRandom());
            PlayerGhoul.set(player, data);
            player.sendSystemMessage(Component.translatable("message.mine_ghoul.selected_human"));
        } else if (species == Species.GHOUL && kagune.isSelectable()) {
            final GhoulData data = GhoulData.newGhoul(kagune, player.getRandom());
            PlayerGhoul.set(player, data);
            player.sendSystemMessage(Component.translatable("message.mine_ghoul.selected_ghoul",
                    Component.translatable(kagune.translationKey())));
            BrivaNex.LOGGER.info("{} became a ghoul: {} #{} (RC {})",
                    player.getGameProfile().getName(), kagune, data.kaguneVariant(), data.rcCells());
        } else {
            // Invalid combination: reject it and re-sync the client.
            BrivaNex.LOGGER.warn("Rejected invalid species selection from {}: {} / {}",
                    player.getGameProfile().getName(), species, kagune);
            // Nothing is stored on rejection, so the player stays unselected and may send another
            // choice.
            PlayerGhoul.sync(player);
        }
    }

    public static void handleToggleKagune(ToggleKagunePayload payload, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer player)) {
            return;
        }

        final GhoulData data = PlayerGhoul.get(player);
        if (!data.isSelected()) {
            return;
        }

        // Humans toggle their held Quinque instead of a kagune.
        if (data.species() == Species.HUMAN) {
            // Humans return before ServerKagune.canUse, so that check only sees non-human data.
            toggleQuinque(player, data);
            return;
        }

        if (!ServerKagune.canUse(data)) {
            player.displayClientMessage(
                    Component.translatable("message.mine_ghoul.kagune_unavailable"), true);
            return;
        }

        // The new state is the inverse of the server's current one, not a value from the client.
        // Each packet flips it, so duplicate packets cancel out in pairs.
        final boolean activate = !ServerKagune.isActive(player);
        ServerKagune.setActive(player, activate);
        player.displayClientMessage(Component.translatable(
                activate ? "message.mine_ghoul.kagune_on" : "message.mine_ghoul.kagune_off"), true);
    }

    public static void handleKaguneStrike(KaguneStrikePayload payload, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            KaguneCombat.strike(player);
        }
    }

    /**
     * Human Quinque toggle: draws or sheathes the Quinque held in the main
     * hand. CCG members only; sheathing also lowers the guard.
     */
    private static void toggleQuinque(ServerPlayer player, GhoulData data) {
        final ItemStack stack = player.getMainHandItem();
        // A toggle with anything else in the main hand is ignored silently, before the membership
        // check is reached.
        if (!(stack.getItem() instanceof QuinqueItem)) {
            return;
        }
        if (!data.ccgRank().isMember()) {
            player.displayClientMessage(
                    Component.translatable("message.mine_ghoul.quinque.not_member"), true);
            return;
        }

        // The deployed flag is set on the held stack, so it follows that item rather than the
        // player.
        final boolean draw = !QuinqueItem.isDeployed(stack);
        QuinqueItem.setDeployed(stack, draw);
        if (!draw) {
            // Sheathing forces the guard down so a raised guard does not outlast the drawn weapon;
            // drawing leaves the guard untouched.
            KaguneGuard.setGuarding(player, false);
        }
        // A null player makes the sound reach the sender too. Drawing and sheathing use different
        // sounds and pitches, 1.4 against 1.2.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                draw ? SoundEvents.PISTON_EXTEND : SoundEvents.PISTON_CONTRACT,
                SoundSource.PLAYERS, 0.6F, draw ? 1.4F : 1.2F);
        player.displayClientMessage(Component.translatable(
                draw ? "message.mine_ghoul.quinque.on" : "message.mine_ghoul.quinque.off"), true);
    }

    /**
     * CCG enlistment at the receptionist. Everything is re-validated here (the
     * packet carries no data); a successful join grants {@link CcgRank#RANK3}
     * and hands out the starting kit — a Karasuba, coat and pants.
     */
    public static void handleJoinCcg(JoinCcgPayload payload, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer player)) {
            return;
        }
        final GhoulData data = PlayerGhoul.get(player);
        // Ghouls and existing members are turned away without a message, so a repeated join never
        // grants the kit twice.
        if (data.species() != Species.HUMAN || data.ccgRank().isMember()) {
            return; // only humans can join; members already enlisted
        }
        // Any receptionist entity inside the inflated box counts; the search result is only
        // checked for emptiness.
        final boolean nearby = !player.level()
                .getEntitiesOfClass(CcgReceptionistEntity.class, player.getBoundingBox().inflate(JOIN_RANGE))
                .isEmpty();
        if (!nearby) {
            return; // out of receptionist range (or no receptionist): ignore
        }

        PlayerGhoul.set(player, data.withCcgRank(CcgRank.RANK3));

        // Hand over the starting kit; anything that doesn't fit is dropped at
        // the player's feet.
        for (ItemStack part : new ItemStack[] {
                new ItemStack(ModItems.KARASUBA.get()),
                new ItemStack(ModItems.CCG_COAT.get()),
                new ItemStack(ModItems.CCG_PANTS.get())
        }) {
            // Inventory.add shrinks the stack by the amount it stored and returns false when some
            // remains, so only the leftover part is dropped.
            if (!player.getInventory().add(part)) {
                player.drop(part, false);
            }
        }

        player.sendSystemMessage(Component.translatable(
                "message.mine_ghoul.ccg.joined", Component.translatable(CcgRank.RANK3.translationKey())));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6F, 1.2F);
        BrivaNex.LOGGER.info("{} joined the CCG", player.getGameProfile().getName());
    }

    public static void handleGuard(GuardPayload payload, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            // The client's flag is passed on unchecked here; any rules on who may guard belong to
            // KaguneGuard.
            KaguneGuard.setGuarding(player, payload.guarding());
        }
    }

    public static void handleDash(DashPayload payload, IPayloadContext ctx) {
        if (ctx.player() instanceof ServerPlayer player) {
            KaguneSkills.leap(player);
        }
    }

    private ServerPayloadHandler() {
    }
}
