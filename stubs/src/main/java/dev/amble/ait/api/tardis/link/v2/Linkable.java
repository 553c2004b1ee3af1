package dev.amble.ait.api.tardis.link.v2;

/** Stand-in for the TARDIS host's Linkable: something that may be linked to a TARDIS. */
public interface Linkable {

    /** Null until linked. */
    TardisRef tardis();

    default boolean isLinked() {
        return tardis() != null && tardis().isPresent();
    }
}
