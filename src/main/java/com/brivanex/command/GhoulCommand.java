/*
 * Registers the operator-only /ghoul command tree when the command-registration event fires,
 * letting a player overwrite their own stored ghoul state. Each leaf gets the executing player,
 * builds a new GhoulData value, passes it to PlayerGhoul.set, then sends a translatable message.
 * If the source is not a player, getPlayerOrException throws before anything is stored. The kagune
 * subcommands are generated from the selectable KaguneType constants, so selectable types added
 * there get a command here.
 */
package com.brivanex.command;

import com.brivanex.data.GhoulData;
import com.brivanex.data.KaguneType;
import com.brivanex.data.PlayerGhoul;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "mine_ghoul")
public final class GhoulCommand {

    private GhoulCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Built separately so its children can be added in a loop; it hangs under the root
        // literal, giving paths like /ghoul ghoul <kagune name>.
        LiteralArgumentBuilder<CommandSourceStack> ghoulNode = Commands.literal("ghoul");
        for (KaguneType type : KaguneType.values()) {
            // Types that are not selectable get no literal and cannot be chosen from the command
            // line.
            if (type.isSelectable()) {
                ghoulNode.then(Commands.literal(type.getSerializedName())
                        .executes(ctx -> setGhoul(ctx.getSource(), type)));
            }
        }

        // The permission requirement on the root gates every child, including the generated kagune
        // node, because Brigadier checks requirements along the whole path.
        event.getDispatcher().register(Commands.literal("ghoul")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("reset").executes(ctx -> reset(ctx.getSource())))
                .then(Commands.literal("human").executes(ctx -> setHuman(ctx.getSource())))
                .then(ghoulNode)
                .then(Commands.literal("rc")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(0))
                                .executes(ctx -> setRc(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "amount")))))
        );
    }

    private static int reset(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Replaces the whole record, including the CCG rank, with the unselected default.
        PlayerGhoul.set(player, GhoulData.DEFAULT);
        source.sendSuccess(() -> Component.translatable("command.mine_ghoul.reset"), false);
        return 1;
    }

    private static int setHuman(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        PlayerGhoul.set(player, GhoulData.newHuman(player.getRandom()));
        source.sendSuccess(() -> Component.translatable("command.mine_ghoul.human"), false);
        return 1;
    }

    private static int setGhoul(CommandSourceStack source, KaguneType type) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        GhoulData created = GhoulData.newGhoul(type, player.getRandom());
        PlayerGhoul.set(player, created);
        // created is kept in a local so the message can show the variant that newGhoul rolled.
        source.sendSuccess(() -> Component.translatable("command.mine_ghoul.ghoul", Component.translatable(type.translationKey()), created.kaguneVariant()), false);
        return 1;
    }

    /**
     * The integer(0) argument already rejects negative amounts, and withRcCells clamps them again.
     * A return of 0 marks the command as failed.
     */
    private static int setRc(CommandSourceStack source, int amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        GhoulData data = PlayerGhoul.get(player);
        // Only ghoul-like species may have their RC cells set; anyone else gets a failure message
        // and their stored data is left untouched.
        if (!data.species().isGhoulLike()) {
            source.sendFailure(Component.translatable("command.mine_ghoul.rc.not_ghoul"));
            return 0;
        }
        PlayerGhoul.set(player, data.withRcCells(amount));
        source.sendSuccess(() -> Component.translatable("command.mine_ghoul.rc", amount), false);
        return 1;
    }
}
