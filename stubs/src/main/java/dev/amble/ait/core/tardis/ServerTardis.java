package dev.amble.ait.core.tardis;

import dev.amble.ait.core.world.TardisServerWorld;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the TARDIS host's ServerTardis: a TARDIS with its own interior world and desktop. */
public class ServerTardis extends Tardis {
    private final TardisServerWorld world;
    private final TardisDesktop desktop = new TardisDesktop();

    public ServerTardis(MinecraftServer server) {
        this.world = new TardisServerWorld(server, this);
    }

    public TardisServerWorld world() {
        return world;
    }

    public TardisDesktop getDesktop() {
        return desktop;
    }
}
