/*
 * Runs at the start of a generic structure subsystem block entity's onBroken on the server. It
 * logs whether the block's TARDIS interior is queued for change or regenerating, and if so it
 * nulls the shadowed idSource stack. The injection does not cancel, so the original onBroken body
 * still runs afterwards and sees whatever idSource is left.
 */
package dev.pritetor.mixin;

import dev.pritetor.PriteTor;
import dev.amble.ait.core.engine.block.generic.GenericStructureSystemBlockEntity;
import dev.amble.ait.core.tardis.Tardis;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses {@link GenericStructureSystemBlockEntity}'s own drop on break while a TARDIS's
 * interior is queued for change or regenerating, by clearing its {@code idSource}.
 */
@Mixin(GenericStructureSystemBlockEntity.class)
public abstract class GenericStructureSystemBlockEntityMixin {

    @Unique
    private static final Logger PRITETOR_LOGGER = LoggerFactory.getLogger(PriteTor.MOD_ID);

    @Shadow(remap = false)
    private class_1799 idSource;

    @Inject(method = "onBroken", at = @At("HEAD"), remap = false)
    private void pritetor$suppressDropDuringInteriorChange(class_1937 world, class_2338 pos, CallbackInfo ci) {
        // Breaks on the client return early, so nothing is logged or cleared there.
        if (world.method_8608()) return;

        GenericStructureSystemBlockEntity self = (GenericStructureSystemBlockEntity) (Object) this;

        // Diagnostic: logs whether an interior change is in progress when the block breaks.
        boolean hasTardis = self.tardis() != null && self.tardis().isPresent();
        // Either queued or regenerating counts as changing; when there is no TARDIS this is false
        // and the interior handler is never touched.
        boolean changing = hasTardis && (self.tardis().get().interiorChanging().queued().get()
                || self.tardis().get().interiorChanging().regenerating().get());
        PRITETOR_LOGGER.info("[ait-antidupe] onBroken at {}: hasTardis={} changing={} idSource={}",
                pos, hasTardis, changing, idSource);

        // Without a linked TARDIS, idSource is left as it is.
        if (!hasTardis) return;
        Tardis tardis = self.tardis().get();

        if (changing) {
            // The value is cleared on this instance for good and is not restored after onBroken
            // continues.
            idSource = null;
            PRITETOR_LOGGER.info("[ait-antidupe] onBroken at {}: suppressed drop for {}", pos, tardis.getUuid());
        }
    }
}
