// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent: not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted when a mob is about to change its target; cancelling keeps the old one. */
public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    /**
     * There is no setter here; NeoForge also offers setNewAboutToBeSetTarget.
     */
    public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }
}
