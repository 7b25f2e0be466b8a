/*
 * Wraps PlayerModel.setupAnim on both sides. One hook runs before the vanilla pose is worked out,
 * and the other runs after it, so the kagune or quinque stance is laid over the angles that
 * setupAnim just set.
 */
package com.brivanex.mixin;

import com.brivanex.client.KaguneStance;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Poses the player model in the kagune / quinque combat stance around the vanilla setupAnim. */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
    private void mine_ghoul$beforeSetup(LivingEntity entity, float limbSwing, float limbSwingAmount,
                                        float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a PlayerModel when
        // compiled.
        KaguneStance.beforeSetup((PlayerModel<?>) (Object) this, entity);
    }

    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void mine_ghoul$applyStance(LivingEntity entity, float limbSwing, float limbSwingAmount,
                                        float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // This runs at TAIL, so the stance overrides the vanilla limb angles instead of being
        // overwritten by them.
        KaguneStance.apply((PlayerModel<?>) (Object) this, entity, limbSwing, limbSwingAmount, ageInTicks);
    }
}
