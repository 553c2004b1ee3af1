package dev.amble.ait.api.tardis;

import dev.amble.ait.core.tardis.ServerTardis;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_1923;

/** Stand-in for the TARDIS host's world extension: which chunks belong to which TARDIS. */
public interface WorldWithTardis {
    boolean ait$hasLookup();

    Map<class_1923, Set<ServerTardis>> ait$lookup();
}
