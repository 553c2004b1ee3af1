package dev.amble.ait.core.engine;

import dev.amble.ait.core.tardis.Tardis;

/** Stand-in for the TARDIS host's DurableSubSystem: a subsystem that wears, built of a structure. */
public class DurableSubSystem extends SubSystem implements StructureHolder {
    private float durability = 1000;
    private final Structure structure = new Structure();

    public DurableSubSystem(Id id, Tardis tardis) {
        super(id, tardis);
    }

    public void removeDurability(float amount) {
        durability = Math.max(0, durability - amount);
    }

    public float durability() {
        return durability;
    }

    @Override
    public Structure getStructure() {
        return structure;
    }
}
