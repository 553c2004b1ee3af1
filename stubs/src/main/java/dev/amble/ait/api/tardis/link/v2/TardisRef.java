package dev.amble.ait.api.tardis.link.v2;

import dev.amble.ait.core.tardis.Tardis;

/** Stand-in for the TARDIS host's reference to a linked TARDIS; get() is null when it is gone. */
public class TardisRef {
    private final Tardis tardis;

    public TardisRef(Tardis tardis) {
        this.tardis = tardis;
    }

    public Tardis get() {
        return tardis;
    }

    public boolean isPresent() {
        return tardis != null;
    }
}
