package dev.pritetor.mixin;

import dev.pritetor.DoorParticleSuppressionAccessor;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.handler.DoorHandler;

import net.minecraft.class_2394;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses {@link DoorHandler#setDoorParticles} on the server when the interior changing
 * handler has armed its one-shot door particle suppression (a regen that refunded nothing).
 */
@Mixin(DoorHandler.class)
public abstract class DoorHandlerMixin {

    @Inject(method = "setDoorParticles", at = @At("HEAD"), cancellable = true, remap = false)
    private void pritetor$suppressParticlesWhenNothingRefunded(class_2394 particle, CallbackInfo ci) {
        // A null particle passes through untouched and leaves the flag armed.
        if (particle == null) return;

        DoorHandler self = (DoorHandler) (Object) this;
        // The flag is only read and cleared on the server side, never by client calls.
        if (self.isClient()) return;

        Tardis tardis = self.tardis();
        if (tardis == null) return;

        // Consumes the flag, so only the first particle after it was armed is suppressed.
        if (((DoorParticleSuppressionAccessor) tardis.interiorChanging()).pritetor$consumeDoorParticleSuppression()) {
            // Cancelling at HEAD skips the whole setDoorParticles body, for this one call only.
            ci.cancel();
        }
    }
}
