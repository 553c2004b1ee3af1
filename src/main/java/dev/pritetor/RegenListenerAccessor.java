package dev.pritetor;

/**
 * Duck interface that lets callers make sure the regeneration listener is set up.
 */
public interface RegenListenerAccessor {
    /**
     * Safe to call repeatedly; ensures the regeneration listener exists.
     */
    void pritetor$ensureRegenListener();
}
