package dev.amble.ait.api.tardis;

import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.Tardis;

/** Stand-in for the TARDIS host's TardisComponent: one part of a TARDIS's state. */
public abstract class TardisComponent extends Initializable {
    private Tardis tardis;

    public Tardis tardis() {
        return tardis;
    }

    public boolean isClient() {
        return !(tardis instanceof ServerTardis);
    }

    public void attach(Tardis tardis) {
        this.tardis = tardis;
        init(new Context());
    }

    public enum Id {
        INTERIOR, FUEL, DOOR
    }
}
