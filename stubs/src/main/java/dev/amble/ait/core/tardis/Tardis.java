package dev.amble.ait.core.tardis;

import dev.amble.ait.api.tardis.TardisComponent;
import dev.amble.ait.core.engine.DurableSubSystem;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.tardis.handler.DoorHandler;
import dev.amble.ait.core.tardis.handler.FuelHandler;
import dev.amble.ait.core.tardis.handler.InteriorChangingHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the TARDIS host's Tardis: its id, its components (attached and initialised as it
 * is made) and one subsystem of each kind.
 */
public abstract class Tardis {
    private final UUID uuid = UUID.randomUUID();
    private final InteriorChangingHandler interiorChanging = new InteriorChangingHandler();
    private final FuelHandler fuel = new FuelHandler();
    private final DoorHandler door = new DoorHandler();
    private final List<SubSystem> subsystems = new ArrayList<>();

    protected Tardis() {
        for (SubSystem.Id id : SubSystem.Id.values()) {
            subsystems.add(new DurableSubSystem(id, this));
        }
        for (TardisComponent component : List.of(interiorChanging, fuel, door)) {
            component.attach(this);
        }
    }

    public UUID getUuid() {
        return uuid;
    }

    public InteriorChangingHandler interiorChanging() {
        return interiorChanging;
    }

    public FuelHandler fuel() {
        return fuel;
    }

    public DoorHandler door() {
        return door;
    }

    public TardisComponent component(TardisComponent.Id id) {
        return switch (id) {
            case INTERIOR -> interiorChanging;
            case FUEL -> fuel;
            case DOOR -> door;
        };
    }

    public List<SubSystem> subsystems() {
        return subsystems;
    }

    public SubSystem subsystem(SubSystem.IdLike id) {
        return subsystems.stream().filter(system -> system.getId() == id).findFirst().orElse(null);
    }
}
