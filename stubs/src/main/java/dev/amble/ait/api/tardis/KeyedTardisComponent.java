package dev.amble.ait.api.tardis;

/** Stand-in for the TARDIS host's KeyedTardisComponent: a component whose state is kept in keyed values. */
public abstract class KeyedTardisComponent extends TardisComponent {
}
