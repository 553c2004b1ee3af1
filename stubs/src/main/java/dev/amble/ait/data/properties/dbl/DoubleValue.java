package dev.amble.ait.data.properties.dbl;

import dev.amble.ait.data.properties.Value;

/** Stand-in for the TARDIS host's double component value. */
public class DoubleValue extends Value<Double> {

    public DoubleValue(Double value) {
        super(value);
    }
}
