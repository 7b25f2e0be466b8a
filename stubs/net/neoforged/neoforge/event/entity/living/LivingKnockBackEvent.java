// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent: not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted by knockback; strength and direction can be changed, or the knockback cancelled. */
public class LivingKnockBackEvent extends LivingEvent implements ICancellableEvent {
    private float strength;
    private double ratioX, ratioZ;

    public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) {
        super(entity);
        this.strength = strength;
        this.ratioX = ratioX;
        this.ratioZ = ratioZ;
    }

    public float getStrength() { return strength; }
    public void setStrength(float strength) { this.strength = strength; }
    /**
     * There are no ratio setters here, unlike NeoForge's setRatioX and setRatioZ.
     */
    public double getRatioX() { return ratioX; }
    public double getRatioZ() { return ratioZ; }
}
