package dev.amble.ait.core.world;

import dev.amble.ait.api.tardis.WorldWithTardis;
import dev.amble.ait.api.tardis.link.v2.Linkable;
import dev.amble.ait.core.tardis.ServerTardis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the TARDIS host's interior world, one per TARDIS, with its chunk lookup: placing a
 * block entity linked to a TARDIS marks its chunk for that TARDIS.
 */
public class TardisServerWorld extends class_3218 implements WorldWithTardis {
    private final ServerTardis tardis;
    private final Map<class_1923, Set<ServerTardis>> lookup = new HashMap<>();

    public TardisServerWorld(MinecraftServer server, ServerTardis tardis) {
        super(server, "ait:" + tardis.getUuid());
        this.tardis = tardis;
    }

    public ServerTardis getTardis() {
        return tardis;
    }

    @Override
    public void setBlock(class_2338 pos, class_2248 block, class_2586 blockEntity) {
        super.setBlock(pos, block, blockEntity);
        if (blockEntity instanceof Linkable linkable && linkable.isLinked()
                && linkable.tardis().get() instanceof ServerTardis linked) {
            lookup.computeIfAbsent(new class_1923(pos), chunk -> new HashSet<>()).add(linked);
        }
    }

    @Override
    public boolean ait$hasLookup() {
        return !lookup.isEmpty();
    }

    @Override
    public Map<class_1923, Set<ServerTardis>> ait$lookup() {
        return lookup;
    }
}
