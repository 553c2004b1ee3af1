package dev.pritetor.mixin;

import dev.pritetor.CreativeOriginAccessor;
import dev.pritetor.CreativeTardisLog;
import dev.amble.ait.api.tardis.TardisComponent;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.manager.TardisBuilder;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TardisBuilder.class)
public abstract class TardisBuilderMixin {

    /**
     * Marks a TARDIS as "placed in creative" when its {@link TardisBuilder} is given an owner
     * who is in creative mode, and records such TARDISes in {@link CreativeTardisLog}.
     */
    @Inject(method = "owner", at = @At("HEAD"), remap = false)
    private void pritetor$markCreativeOrigin(class_3222 player, CallbackInfoReturnable<TardisBuilder> cir) {
        TardisBuilder self = (TardisBuilder) (Object) this;
        boolean creative = player.method_7337();
        self.with(TardisComponent.Id.INTERIOR, component -> {
            ((CreativeOriginAccessor) component).pritetor$setPlacedInCreative(creative);
            // Only creative placements are logged, and only when the component already has a
            // TARDIS. Otherwise the flag is still set but no log entry is made.
            if (!creative) return;
            Tardis tardis = component.tardis();
            if (tardis != null) {
                CreativeTardisLog.recordPlaced(tardis.getUuid(), player.method_5477().getString());
            }
        });
    }
}
