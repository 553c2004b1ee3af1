package dev.amble.ait.core.tardis.handler;

import dev.amble.ait.api.tardis.KeyedTardisComponent;
import dev.amble.ait.data.properties.dbl.DoubleValue;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the TARDIS host's fuel: set directly, and burnt on each tick while in flight. */
public class FuelHandler extends KeyedTardisComponent {
    private DoubleValue fuel = new DoubleValue(1000.0);
    public boolean flying;

    public double getCurrentFuel() {
        return fuel.get();
    }

    public void setCurrentFuel(double value) {
        fuel.set(value);
    }

    /** Flight burns one unit a tick, written straight to the value. */
    public void tick(MinecraftServer server) {
        if (flying) fuel.set(fuel.get() - 1);
    }

    /** The fuel value needs no relinking. */
    @Override
    protected void onLoaded() {
    }
}
