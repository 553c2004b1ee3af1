package dev.amble.ait.data.schema.desktop;

/** Stand-in for the TARDIS host's desktop schema: an interior layout to change to. */
public class TardisDesktopSchema {
}
