package dev.amble.ait.data.properties.bool;

import dev.amble.ait.api.tardis.KeyedTardisComponent;

/** Stand-in for the TARDIS host's boolean property: a named key with a default. */
public record BoolProperty(String name, boolean defaultValue) {

    public BoolProperty(String name) {
        this(name, false);
    }

    public BoolValue create(KeyedTardisComponent holder) {
        BoolValue value = new BoolValue(null);
        value.of(holder, this);
        return value;
    }
}
