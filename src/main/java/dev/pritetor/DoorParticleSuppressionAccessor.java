package dev.pritetor;

/**
 * Lets automated door cycles skip the door-open/close particle effects: the next door toggle
 * can be marked to suppress its particles, and the mark is consumed when checked.
 */
public interface DoorParticleSuppressionAccessor {
    /**
     * Returns the mark and clears it, so it suppresses one toggle only.
     */
    boolean pritetor$consumeDoorParticleSuppression();
    void pritetor$suppressNextDoorParticles();
}
