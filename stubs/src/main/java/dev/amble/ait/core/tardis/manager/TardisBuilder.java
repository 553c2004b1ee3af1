package dev.amble.ait.core.tardis.manager;

import dev.amble.ait.api.tardis.TardisComponent;
import dev.amble.ait.core.tardis.ServerTardis;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Stand-in for the TARDIS host's TardisBuilder: "with" consumers run once the components know their TARDIS. */
public class TardisBuilder {
    private final List<Consumer<ServerTardis>> withs = new ArrayList<>();

    public TardisBuilder owner(class_3222 player) {
        return this;
    }

    public TardisBuilder with(TardisComponent.Id id, Consumer<TardisComponent> consumer) {
        withs.add(tardis -> consumer.accept(tardis.component(id)));
        return this;
    }

    public ServerTardis build(MinecraftServer server) {
        ServerTardis tardis = new ServerTardis(server);
        withs.forEach(with -> with.accept(tardis));
        return tardis;
    }
}
