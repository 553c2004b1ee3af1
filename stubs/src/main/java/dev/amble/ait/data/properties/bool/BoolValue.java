package dev.amble.ait.data.properties.bool;

import dev.amble.ait.api.tardis.KeyedTardisComponent;
import dev.amble.ait.data.properties.Value;

/** Stand-in for the TARDIS host's boolean component value. */
public class BoolValue extends Value<Boolean> {

    public BoolValue(Boolean value) {
        super(value);
    }

    /** Binds the value to its component; one that was never set takes the property's default. */
    public void of(KeyedTardisComponent holder, BoolProperty property) {
        if (value == null) value = property.defaultValue();
    }
}
