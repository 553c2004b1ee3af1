package dev.drtheo.scheduler.api;

/** Stand-in for the scheduler's time unit; ticks are the only one used. */
public enum TimeUnit {
    TICKS
}
