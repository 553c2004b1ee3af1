package dev.amble.ait.core.engine;

import dev.amble.ait.core.tardis.Tardis;

import java.util.Locale;

import net.minecraft.class_1792;

/** Stand-in for the TARDIS host's SubSystem: one of a TARDIS's systems, with its item. */
public abstract class SubSystem {
    private final Id id;
    private final Tardis tardis;

    protected SubSystem(Id id, Tardis tardis) {
        this.id = id;
        this.tardis = tardis;
    }

    public IdLike getId() {
        return id;
    }

    public Tardis tardis() {
        return tardis;
    }

    public class_1792 asItem() {
        return id.item;
    }

    public interface IdLike {
    }

    public enum Id implements IdLike {
        ENGINE, SHIELDS, GRAVITY;

        private final class_1792 item = new class_1792("ait:" + name().toLowerCase(Locale.ROOT));
    }
}
