package dev.pritetor.mixin;

import dev.pritetor.CreativeOriginAccessor;
import dev.amble.ait.core.engine.DurableSubSystem;
import dev.amble.ait.core.tardis.Tardis;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks durability loss for every durable subsystem while its TARDIS is flagged
 * {@code placedInCreative}, by cancelling the single {@link DurableSubSystem#removeDurability}
 * chokepoint.
 */
@Mixin(DurableSubSystem.class)
public abstract class DurableSubSystemMixin {

    @Inject(method = "removeDurability", at = @At("HEAD"), cancellable = true, remap = false)
    private void pritetor$blockDamageForCreativeTardis(float amount, CallbackInfo ci) {
        DurableSubSystem self = (DurableSubSystem) (Object) this;

        Tardis tardis = self.tardis();
        // A subsystem with no TARDIS falls through and loses durability as normal.
        if (tardis == null) return;

        // The flag is checked on every call, so clearing it resumes wear at once. A cancelled
        // amount is dropped, not deferred.
        if (((CreativeOriginAccessor) tardis.interiorChanging()).pritetor$isPlacedInCreative()) {
            ci.cancel();
        }
    }
}
