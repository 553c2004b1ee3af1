/*
 * Hooks the end of Initializable.init so that, only for InteriorChangingHandler instances, the
 * regen listener from InteriorChangingHandlerMixin gets registered once initialization is done.
 */
package dev.pritetor.mixin;

import dev.pritetor.RegenListenerAccessor;
import dev.amble.ait.api.tardis.Initializable;
import dev.amble.ait.core.tardis.handler.InteriorChangingHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Initializable.class)
public abstract class InitializableMixin {

    /**
     * Once an {@link InteriorChangingHandler} has been initialized, makes sure its regen
     * listener (see {@link InteriorChangingHandlerMixin}) is registered.
     */
    @Inject(method = "init(Ldev/amble/ait/api/tardis/Initializable$Context;)V", at = @At("TAIL"), remap = false)
    private void pritetor$notifyInteriorChangingHandler(Initializable.Context context, CallbackInfo ci) {
        // Other Initializable types pass through unchanged. Repeated init calls do no harm,
        // because ensureRegenListener guards itself with a per-instance flag.
        if ((Object) this instanceof InteriorChangingHandler handler) {
            ((RegenListenerAccessor) handler).pritetor$ensureRegenListener();
        }
    }
}
