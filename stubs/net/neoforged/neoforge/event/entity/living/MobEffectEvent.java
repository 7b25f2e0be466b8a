// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.entity.living.MobEffectEvent: not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public abstract class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effect;
    protected MobEffectEvent(LivingEntity entity, MobEffectInstance effect) { super(entity); this.effect = effect; }
    public MobEffectInstance getEffectInstance() { return effect; }

    /** Posted by addEffect to ask whether the effect may be applied. */
    public static class Applicable extends MobEffectEvent {
        private Result result = Result.DEFAULT;
        public Applicable(LivingEntity entity, MobEffectInstance effect) { super(entity, effect); }
        public void setResult(Result result) { this.result = result; }
        public Result getResult() { return result; }

        /**
         * NeoForge also has APPLY, which this stub lacks.
         */
        public enum Result { DEFAULT, DO_NOT_APPLY }
    }
}
