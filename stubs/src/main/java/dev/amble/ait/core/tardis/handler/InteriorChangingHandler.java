package dev.amble.ait.core.tardis.handler;

import dev.amble.ait.api.tardis.KeyedTardisComponent;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.data.properties.bool.BoolProperty;
import dev.amble.ait.data.properties.bool.BoolValue;
import dev.amble.ait.data.schema.desktop.TardisDesktopSchema;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

/** Stand-in for the TARDIS host's interior change: queued, then regenerating, with a refund for the console chest. */
public class InteriorChangingHandler extends KeyedTardisComponent {
    private static final BoolProperty QUEUED = new BoolProperty("queued");
    private static final BoolProperty REGENERATING = new BoolProperty("regenerating");

    private final BoolValue queued = QUEUED.create(this);
    private BoolValue regenerating = REGENERATING.create(this);
    private List<class_1799> restorationChestContents;

    public BoolValue queued() {
        return queued;
    }

    public BoolValue regenerating() {
        return regenerating;
    }

    /** The refund holds the item of every subsystem the TARDIS knows, whether it is installed or not. */
    public void queueInteriorChange(TardisDesktopSchema schema) {
        queued.set(true);
        restorationChestContents = new ArrayList<>();
        for (SubSystem system : tardis().subsystems()) {
            restorationChestContents.add(system.asItem().method_7854());
        }
    }

    public List<class_1799> getRestorationChestContents() {
        return restorationChestContents;
    }

    @Override
    protected void onLoaded() {
        queued.of(this, QUEUED);
        regenerating.of(this, REGENERATING);
    }
}
