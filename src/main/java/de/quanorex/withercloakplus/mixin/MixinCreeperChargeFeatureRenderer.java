package de.quanorex.withercloakplus.mixin;

import de.quanorex.withercloakplus.client.WitherCloakChanger;

import net.minecraft.class_10010;
import net.minecraft.class_974;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_974.class)
public abstract class MixinCreeperChargeFeatureRenderer {

    /**
     * Runs at the head of the method. While the cloak is active, and for 300 ms after it goes off,
     * it returns false in place of the original call and stamps lastCreeperRender. That stamp
     * keeps onRender's 2-second timeout from switching the cloak off.
     */
    @Inject(method = "method_62590", at = @At("HEAD"), cancellable = true)
    public void cancelChargedCreeperLayer(class_10010 renderState, CallbackInfoReturnable<Boolean> cir) {
        if (WitherCloakChanger.isCloakActive || System.currentTimeMillis() - WitherCloakChanger.lastDeactivate < 300) {
            WitherCloakChanger.lastCreeperRender = System.currentTimeMillis();
            cir.setReturnValue(false);
        }
    }
}
