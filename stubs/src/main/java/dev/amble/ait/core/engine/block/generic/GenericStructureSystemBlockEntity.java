package dev.amble.ait.core.engine.block.generic;

import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.engine.block.SubSystemBlockEntity;

import java.util.Optional;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

/** Stand-in for the TARDIS host's generic subsystem block entity: holds the source stack that says its subsystem. */
public class GenericStructureSystemBlockEntity extends SubSystemBlockEntity {
    private class_1799 idSource;

    /** The source stack may be null. */
    public GenericStructureSystemBlockEntity(SubSystem.IdLike id, class_1799 idSource) {
        super(id);
        this.idSource = idSource;
    }

    public Optional<class_1799> getSourceStack() {
        return Optional.ofNullable(idSource);
    }

    /** Drops the source stack where the block stood. */
    public void onBroken(class_1937 world, class_2338 pos) {
        if (idSource != null && !idSource.method_7960()) {
            new class_1542(world, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, idSource);
        }
    }
}
