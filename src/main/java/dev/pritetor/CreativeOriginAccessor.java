package dev.pritetor;

/**
 * Duck interface on {@link dev.amble.ait.core.tardis.handler.InteriorChangingHandler} for the
 * "placed in creative" marker.
 */
public interface CreativeOriginAccessor {
    /**
     * True when this TARDIS is flagged as placed in creative.
     */
    boolean pritetor$isPlacedInCreative();
    void pritetor$setPlacedInCreative(boolean value);
}
