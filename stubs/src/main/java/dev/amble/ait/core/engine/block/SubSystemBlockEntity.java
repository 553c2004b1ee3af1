package dev.amble.ait.core.engine.block;

import dev.amble.ait.api.tardis.link.v2.Linkable;
import dev.amble.ait.api.tardis.link.v2.TardisRef;
import dev.amble.ait.core.engine.SubSystem;
import dev.amble.ait.core.tardis.Tardis;

import net.minecraft.class_2586;

/** Stand-in for the TARDIS host's SubSystemBlockEntity: the placed block of one subsystem. */
public class SubSystemBlockEntity extends class_2586 implements Linkable {
    private final SubSystem.IdLike id;
    private TardisRef tardis;

    public SubSystemBlockEntity(SubSystem.IdLike id) {
        this.id = id;
    }

    public void link(Tardis tardis) {
        this.tardis = new TardisRef(tardis);
    }

    @Override
    public TardisRef tardis() {
        return tardis;
    }

    /** Null while unlinked. */
    public SubSystem system() {
        return isLinked() ? tardis.get().subsystem(id) : null;
    }
}
