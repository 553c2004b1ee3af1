package dev.pritetor;

/** Implemented by {@link dev.pritetor.mixin.FuelHandlerMixin}. */
public interface UnlimitedFuelAccessor {

    /**
     * Whether this TARDIS is flagged for unlimited fuel. While {@code true} its fuel is pinned
     * to 50000.
     */
    boolean pritetor$hasUnlimitedFuel();

    /**
     * True pins fuel to 50000 from the next setCurrentFuel call or tick check.
     */
    void pritetor$setUnlimitedFuel(boolean value);
}
