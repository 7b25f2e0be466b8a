package com.brivanex.entity;

import com.brivanex.client.ClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The CCG branch receptionist: stays at the desk, watches the players around, and on a right-click
 * opens the enlistment dialog.
 */
public class CcgReceptionistEntity extends PathfinderMob {
    /**
     * Used by the entity type factory for every receptionist, whether spawned, placed or loaded.
     */
    public CcgReceptionistEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // No stroll goal, so the receptionist never leaves its spot.
        goalSelector.addGoal(0, new FloatGoal(this));
        // Turns to face players within 8 blocks. Priority 1 runs ahead of the random look-around
        // at 2.
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    /**
     * Runs on both sides. The dialog is a client screen; the join it may send is checked again on
     * the server.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        boolean client = player.level().isClientSide;
        if (client) {
            ClientHooks.openReceptionDialog(getId());
        }
        // The client side reports success, so the hand swings. The server side only consumes the
        // click, so nothing else handles it.
        return InteractionResult.sidedSuccess(client);
    }

    /** A placed receptionist stays when the players go away. */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }
}
