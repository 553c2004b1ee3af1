/*
 * Adds a saved unlimited-fuel flag to each fuel handler and enforces it in two ways: calls to
 * setCurrentFuel are cancelled and the fuel is written as 50000 instead, and the tick hook puts
 * 50000 back if anything else changed it. The flag is created with the component, rebound after
 * load, and exposed through UnlimitedFuelAccessor for other code to read or toggle.
 */
package dev.pritetor.mixin;

import dev.pritetor.UnlimitedFuelAccessor;
import dev.amble.ait.api.tardis.KeyedTardisComponent;
import dev.amble.ait.core.tardis.handler.FuelHandler;
import dev.amble.ait.data.properties.bool.BoolProperty;
import dev.amble.ait.data.properties.bool.BoolValue;
import dev.amble.ait.data.properties.dbl.DoubleValue;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FuelHandler.class)
public abstract class FuelHandlerMixin implements UnlimitedFuelAccessor {

    /** Private {@link FuelHandler} field, reached via a shadow rather than an accessor. */
    @Shadow(remap = false)
    private DoubleValue fuel;

    /**
     * Defaults to false, so handlers that were never flagged keep normal fuel behaviour.
     */
    @Unique
    private static final BoolProperty PRITETOR_UNLIMITED_FUEL =
            new BoolProperty("pritetor_unlimited_fuel", false);

    @Unique
    private final BoolValue pritetor$unlimitedFuel =
            PRITETOR_UNLIMITED_FUEL.create((KeyedTardisComponent) (Object) this);

    /**
     * The property value is rebound here, after the handler finishes loading.
     */
    @Inject(method = "onLoaded", at = @At("TAIL"), remap = false)
    private void pritetor$relinkUnlimitedFuelFlag(CallbackInfo ci) {
        // Rebind the flag to this component after load, same as InteriorChangingHandlerMixin's flag.
        pritetor$unlimitedFuel.of((KeyedTardisComponent) (Object) this, PRITETOR_UNLIMITED_FUEL);
    }

    @Inject(method = "setCurrentFuel", at = @At("HEAD"), cancellable = true, remap = false)
    private void pritetor$pinUnlimitedFuel(double newFuel, CallbackInfo ci) {
        if (!pritetor$unlimitedFuel.get()) return;

        // Any requested value is discarded while the flag is set, whether higher or lower; for
        // example, a call asking for 120.0 leaves fuel at 50000.
        fuel.set(50000.0);
        ci.cancel();
    }

    @Inject(method = "tick", at = @At("HEAD"), remap = false)
    private void pritetor$ensureUnlimitedFuelPinned(MinecraftServer server, CallbackInfo ci) {
        // Runs only when server.method_3780() is a multiple of 20 (0, 20, 40 and so on), so the
        // re-pin check is throttled.
        if (server.method_3780() % 20 != 0) return;

        if (!pritetor$unlimitedFuel.get()) return;

        double target = 50000.0;
        // Writes only when the values differ, so no set happens while fuel is already pinned.
        if (fuel.get().doubleValue() != target) {
            fuel.set(target);
        }
    }

    @Override
    public boolean pritetor$hasUnlimitedFuel() {
        return pritetor$unlimitedFuel.get();
    }

    @Override
    public void pritetor$setUnlimitedFuel(boolean value) {
        pritetor$unlimitedFuel.set(value);
    }
}
