package dev.amble.ait.core.tardis;

import dev.amble.lib.data.DirectedBlockPos;

/** Stand-in for the TARDIS host's desktop: the interior layout, here only where its door stands. */
public class TardisDesktop {
    private DirectedBlockPos doorPos;

    /** Null until a door is placed. */
    public DirectedBlockPos getDoorPos() {
        return doorPos;
    }

    public void setDoorPos(DirectedBlockPos doorPos) {
        this.doorPos = doorPos;
    }
}
